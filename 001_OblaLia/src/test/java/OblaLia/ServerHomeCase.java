package OblaLia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Base of the tests that run the server and agents in a fresh copy h (at ch) of the example home; stops what they left running. */
public abstract class ServerHomeCase
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    ServerHome h;
    String ch;

    @Before
    public void copyHome() throws Exception
    {
        h = new ServerHome(tmp);
        ch = h.home.getPath();
    }

    @After
    public void stopAll() throws Exception
    {
        h.stopAll();
    }
}
