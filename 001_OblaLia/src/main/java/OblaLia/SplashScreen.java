/*
 * Shows an image file in an undecorated window centered on the screen until unloadAndNoshow hides
 * and disposes it. The constructor only registers the image with a MediaTracker. loadAndShow waits
 * for the image to load before sizing the window to it.
 */
package OblaLia;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Window;

public class SplashScreen extends Window
{
    private MediaTracker  LogoTracker;
    private Image intro;

    public SplashScreen(String file, Frame f) 
    {
        super(f);
        
        RAS.entry(RASLevel.DEBUG_MID,file);
        
        intro = getToolkit().getImage(file);

        LogoTracker = new MediaTracker(this);
        LogoTracker.addImage(intro, 1);
        
        RAS.exit(RASLevel.DEBUG_MID);
    }

    public void loadAndShow() 
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        try 
        {
            // Blocks until the image has loaded so its width and height are known for sizing; an
            // interrupt skips the wait.
            LogoTracker.waitForAll();
        }
        catch (InterruptedException e) 
        { 
        }
    
        Dimension size = getToolkit().getScreenSize();
        setSize(intro.getWidth(this), intro.getHeight(this));
        setLocation((size.width - intro.getWidth(this)) / 2, (size.height - intro.getHeight(this)) / 2);
        show();
        
        RAS.exit(RASLevel.DEBUG_MID);        
    }
    
    public void unloadAndNoshow() 
    {
        RAS.entry(RASLevel.DEBUG_MID);
        
        setVisible(false);
        dispose();
        
        RAS.exit(RASLevel.DEBUG_MID);
    }

    /**
     * Paints directly without the background clear that the default update performs, avoiding
     * flicker over the image.
     */
    public void update(Graphics g) 
    { 
        paint(g); 
    }

    public void paint(Graphics g) 
    {
        g.drawImage(intro, 0, 0, this);
    }

 
}
