package OblaLia.ftptems;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** Apache FtpServer on 127.0.0.1 (a free port), one user "itm"/"secret" whose home is the given folder; records the commands it gets. */
public class LoopbackFtp {
	/**
	 * A copy-on-write list, because the ftplet adds to it from server threads while tests iterate
	 * it.
	 */
	public final List<String> commands = new CopyOnWriteArrayList<String>();
	private final FtpServer server;
	public final int port;

	public LoopbackFtp(File home) throws Exception {
		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		// Port 0 lets the system choose a free port, and the actual port is read from the listener
		// only after the server has started.
		lf.setPort(0);
		Listener listener = lf.createListener();
		sf.addListener("default", listener);
		BaseUser user = new BaseUser();
		user.setName("itm");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission lets the client store files in the home folder.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		sf.getUserManager().save(user);
		Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
		ftplets.put("record", new DefaultFtplet() {
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) {
				commands.add(request.getRequestLine());
				// DEFAULT lets the server go on handling the command as usual.
				return FtpletResult.DEFAULT;
			}
		});
		sf.setFtplets(ftplets);
		server = sf.createServer();
		server.start();
		port = listener.getPort();
		// FtpUtils connects to the port of this setting
		System.setProperty("ftptems.port", String.valueOf(port));
	}

	public void stop() {
		server.stop();
	}
}
