/*
 * Stand-in for the remote install server that OblaLia.CircuitServerInterface talks to (a server on
 * another machine that lists, sends, receives and manages install files and starts the installer
 * there). That server can't be had here; this plain one answers the same framed commands on the
 * loopback interface and does the real file work inside one root folder: every path the client
 * names (CandleHome, DIRName, FileName, File1, File2, Dir, Directory) is taken relative to that
 * folder and may not leave it.
 *
 * Start: java -cp <stubs jar> stubs.circuit.CircuitServerStandIn <port|0> <root folder>
 *
 * Wire format, one request per connection: the server greets with "CIRCUIT"; the client sends frames
 * "#TCP>0 N <text><TCP#" ... ending with a frame flagged Y ("#TCP>0 Y <command><TCP#"); the answer
 * depends on the command:
 *   DIRECTORYSERVICE DIRFunc:GetPath|GetDirList|GetFileList DIRName:d, GETPAT, GETENV
 *       frames "#TCP>0 Y <item><TCP#", closed by "#TCP>0 N<TCP#" (path / folder names / file names /
 *       the root folder / the operating system name)
 *   GetProducts CandleHome:h   one line per registry/*.ver file of h (its name without .ver), then DONE
 *   CheckForRoot CandleHome:h  YES when h is a folder it can write to, else NO
 *   RunSetPerm CandleHome:h    gives the owner read/write on h (and execute on folders, *.sh and bin/*): YES/NO
 *   CleanDir Directory:d       deletes what d holds: YES/NO
 *   GetDiskSpace CandleHome:h  free space of h (or of the root folder) in megabytes, one line
 *   GetProdInfo CandleHome:h   serialised Hashtable: ver file name -> its first line
 *   DoCheckSum Dir:d           serialised Hashtable: file name -> MD5 in hex
 *   FileService FileFunction:GETFILE FileName:f FileType:BINARY|ASCII
 *       header "0 f length <EOR>" (or "-1 f 0 <EOR>" when missing); after the client's BEGIN the data
 *       (raw, or each line followed by the EOR marker) and the EOF marker
 *   FileService FileFunction:PUTFILE FileName:f FileType:t
 *       answers "0" (or "-1"), then reads the header "0 source length <EOR>" and the data up to the
 *       EOF marker into f
 *   LocalFileService FileFunction:RENAMEFILE|COPYFILE|DELETEFILE File1:a [File2:b]   one line: 0 or -1
 *   StartInstall CandleHome:h  runs "sh install.sh" in h in the background when h holds one
 *   ConfigureAgent, ServerDisconnect   noted on standard output only; TCPEXIT stops the server
 */
package stubs.circuit;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class CircuitServerStandIn implements Runnable {

    static final String EOR = "<EOR%ASCIIDELIMITER>";
    static final String EOF = "<EOF%ASCIIDELIMITER>";
    static final String DONE_FRAME = "#TCP>0 N<TCP#";

    private final ServerSocket server;
    private final File root;

    public CircuitServerStandIn(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: CircuitServerStandIn <port|0> <root folder>");
            System.exit(2);
        }
        File root = new File(args[1]);
        root.mkdirs();
        CircuitServerStandIn s = new CircuitServerStandIn(Integer.parseInt(args[0]), root);
        System.out.println("install-server stand-in listening on 127.0.0.1:" + s.getPort() + ", root " + s.root);
        s.run();
    }

    /**
     * Accepts connections until TCPEXIT or close(), one at a time: the work of one request (a file
     * stored, say) is finished before the next is answered.
     */
    public void run() {
        while (!server.isClosed()) {
            try {
                serve(server.accept());
            } catch (IOException e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            write(out, "CIRCUIT");
            String command = readRequest(in);
            if (command != null) {
                System.out.println("request: " + command);
                answer(command, in, out);
            }
        } catch (Exception e) {
            System.out.println("request failed: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    /** Reads frames up to the one flagged Y; answers the first text they carry, or null at end of stream. */
    static String readRequest(InputStream in) throws IOException {
        String command = "";
        while (true) {
            String frame = readFrame(in);
            if (frame == null) {
                return null;
            }
            String text = frame.length() > 3 ? frame.substring(3).trim() : "";
            if (command.length() == 0) {
                command = text;
            }
            if (frame.length() > 2 && frame.charAt(2) == 'Y') {
                return command;
            }
        }
    }

    /** The text between "#TCP>" and "<TCP#", e.g. "0 Y GETENV"; null at end of stream. */
    private static String readFrame(InputStream in) throws IOException {
        if (readUntil(in, "#TCP>") == null) {
            return null;
        }
        String body = readUntil(in, "<TCP#");
        return body == null ? null : body.substring(0, body.length() - 5);
    }

    /** Reads bytes up to and including the marker; answers them, or null at end of stream. */
    private static String readUntil(InputStream in, String marker) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] m = marker.getBytes(StandardCharsets.ISO_8859_1);
        int b;
        while ((b = in.read()) >= 0) {
            buf.write(b);
            if (b == m[m.length - 1] && buf.size() >= m.length) {
                byte[] got = buf.toByteArray();
                if (Arrays.equals(Arrays.copyOfRange(got, got.length - m.length, got.length), m)) {
                    return new String(got, StandardCharsets.ISO_8859_1);
                }
            }
        }
        return null;
    }

    private static Map<String, String> arguments(String command) {
        Map<String, String> args = new HashMap<String, String>();
        for (String token : command.split("\\s+")) {
            int i = token.indexOf(':');
            if (i > 0) {
                args.put(token.substring(0, i), token.substring(i + 1));
            }
        }
        return args;
    }

    /** A path named by the client, inside the root folder. */
    File resolve(String name) throws IOException {
        if (name == null) {
            throw new IOException("no path given");
        }
        File f = new File(root, name.replaceFirst("^([A-Za-z]:)?[/\\\\]+", "")).getCanonicalFile();
        if (!f.getPath().equals(root.getPath()) && !f.getPath().startsWith(root.getPath() + File.separator)) {
            throw new IOException("outside the root folder: " + name);
        }
        return f;
    }

    private void answer(String command, InputStream in, OutputStream out) throws Exception {
        String verb = command.split("\\s+")[0];
        Map<String, String> a = arguments(command);
        PrintWriter lines = new PrintWriter(out, true);
        if (verb.equals("TCPEXIT")) {
            server.close();
        } else if (verb.equals("DIRECTORYSERVICE")) {
            File dir = resolve(a.get("DIRName"));
            List<String> items = new ArrayList<String>();
            String func = a.get("DIRFunc");
            if ("GetPath".equals(func)) {
                items.add(dir.getPath());
            } else {
                String[] names = dir.list();
                if (names != null) {
                    Arrays.sort(names);
                    for (String n : names) {
                        if (new File(dir, n).isDirectory() == "GetDirList".equals(func)) {
                            items.add(n);
                        }
                    }
                }
            }
            frames(out, items);
        } else if (verb.equals("GETPAT")) {
            frames(out, Arrays.asList(root.getPath()));
        } else if (verb.equals("GETENV")) {
            frames(out, Arrays.asList(System.getProperty("os.name")));
        } else if (verb.equals("GetProducts")) {
            for (File ver : verFiles(a.get("CandleHome"))) {
                lines.println(ver.getName().substring(0, ver.getName().length() - 4));
            }
            lines.println("DONE");
        } else if (verb.equals("CheckForRoot")) {
            File home = resolve(a.get("CandleHome"));
            lines.println(home.isDirectory() && home.canWrite() ? "YES" : "NO");
        } else if (verb.equals("RunSetPerm")) {
            File home = resolve(a.get("CandleHome"));
            lines.println(home.isDirectory() && setPerm(home) ? "YES" : "NO");
        } else if (verb.equals("CleanDir")) {
            File dir = resolve(a.get("Directory"));
            boolean ok = dir.isDirectory();
            File[] content = dir.listFiles();
            for (int i = 0; content != null && i < content.length; i++) {
                ok &= delete(content[i]);
            }
            lines.println(ok ? "YES" : "NO");
        } else if (verb.equals("GetDiskSpace")) {
            File home = resolve(a.get("CandleHome"));
            lines.println((home.exists() ? home : root).getUsableSpace() / (1024 * 1024));
        } else if (verb.equals("GetProdInfo")) {
            Hashtable<String, String> info = new Hashtable<String, String>();
            for (File ver : verFiles(a.get("CandleHome"))) {
                BufferedReader r = new BufferedReader(new FileReader(ver));
                String first = r.readLine();
                r.close();
                info.put(ver.getName(), first == null ? "" : first);
            }
            sendObject(out, info);
        } else if (verb.equals("DoCheckSum")) {
            Hashtable<String, String> sums = new Hashtable<String, String>();
            File[] files = resolve(a.get("Dir")).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isFile()) {
                    sums.put(files[i].getName(), md5(files[i]));
                }
            }
            sendObject(out, sums);
        } else if (verb.equals("FileService") && "GETFILE".equals(a.get("FileFunction"))) {
            getFile(resolve(a.get("FileName")), a.get("FileName"), binary(a), in, out);
        } else if (verb.equals("FileService") && "PUTFILE".equals(a.get("FileFunction"))) {
            putFile(a.get("FileName"), binary(a), in, out);
        } else if (verb.equals("LocalFileService")) {
            lines.println(localFile(a.get("FileFunction"), a) ? "0" : "-1");
        } else if (verb.equals("StartInstall")) {
            File home = resolve(a.get("CandleHome"));
            if (new File(home, "install.sh").isFile()) {
                new ProcessBuilder("sh", "install.sh").directory(home)
                        .redirectErrorStream(true).redirectOutput(new File(home, "install.out")).start();
            }
        }
        // ConfigureAgent and ServerDisconnect: noted above, nothing to do here
    }

    private static boolean binary(Map<String, String> a) {
        String type = a.get("FileType");
        return type != null && type.startsWith("BIN");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void frames(OutputStream out, List<String> items) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append("#TCP>0 Y ").append(item).append("<TCP#");
        }
        write(out, sb.append(DONE_FRAME).toString());
    }

    private static void sendObject(OutputStream out, Object o) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(o);
        oos.flush();
    }

    private List<File> verFiles(String home) throws IOException {
        File[] vers = new File(resolve(home), "registry").listFiles();
        List<File> list = new ArrayList<File>();
        for (int i = 0; vers != null && i < vers.length; i++) {
            if (vers[i].getName().endsWith(".ver")) {
                list.add(vers[i]);
            }
        }
        java.util.Collections.sort(list);
        return list;
    }

    private static boolean setPerm(File f) {
        boolean ok = f.setReadable(true, true) & f.setWritable(true, true);
        if (f.isDirectory() || f.getName().endsWith(".sh") || f.getParentFile().getName().equals("bin")) {
            ok &= f.setExecutable(true, true);
        }
        File[] content = f.listFiles();
        for (int i = 0; content != null && i < content.length; i++) {
            ok &= setPerm(content[i]);
        }
        return ok;
    }

    private static boolean delete(File f) {
        File[] content = f.listFiles();
        for (int i = 0; content != null && i < content.length; i++) {
            delete(content[i]);
        }
        return f.delete();
    }

    private static String md5(File f) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void getFile(File f, String name, boolean binary, InputStream in, OutputStream out)
            throws IOException {
        if (!f.isFile()) {
            write(out, "-1 " + name + " 0 " + EOR);
            return;
        }
        write(out, "0 " + name + " " + f.length() + " " + EOR);
        byte[] begin = new byte[5];
        for (int n = 0; n < 5;) {
            int r = in.read(begin, n, 5 - n);
            if (r < 0) {
                return;
            }
            n += r;
        }
        if (binary) {
            out.write(Files.readAllBytes(f.toPath()));
        } else {
            BufferedReader r = new BufferedReader(new FileReader(f));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line).append(EOR);
            }
            r.close();
            out.write(sb.toString().getBytes());
        }
        write(out, EOF);
    }

    private void putFile(String name, boolean binary, InputStream in, OutputStream out) throws IOException {
        File f;
        try {
            f = resolve(name);
            f.getParentFile().mkdirs();
        } catch (IOException e) {
            write(out, "-1");
            return;
        }
        write(out, "0");
        String header = readUntil(in, EOR);
        if (header == null) {
            return; // the client had no file to send
        }
        String[] fields = header.substring(0, header.length() - EOR.length()).trim().split(" ");
        long length = Long.parseLong(fields[fields.length - 1]);
        File part = new File(f.getPath() + ".part");
        OutputStream file = new FileOutputStream(part);
        try {
            if (binary) {
                byte[] buf = new byte[65536];
                for (long left = length; left > 0;) {
                    int r = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (r < 0) {
                        throw new IOException("data cut short");
                    }
                    file.write(buf, 0, r);
                    left -= r;
                }
                if (readUntil(in, EOF) == null) {
                    throw new IOException("no end marker");
                }
            } else {
                String data = readUntil(in, EOF);
                if (data == null) {
                    throw new IOException("no end marker");
                }
                data = data.substring(0, data.length() - EOF.length());
                file.write(data.replace(EOR, "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        } finally {
            file.close();
        }
        Files.move(part.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private boolean localFile(String function, Map<String, String> a) {
        try {
            File from = resolve(a.get("File1"));
            if ("DELETEFILE".equals(function)) {
                return from.isFile() && from.delete();
            }
            File to = resolve(a.get("File2"));
            if (!from.isFile()) {
                return false;
            }
            to.getAbsoluteFile().getParentFile().mkdirs();
            if ("RENAMEFILE".equals(function)) {
                Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else if ("COPYFILE".equals(function)) {
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                return false;
            }
            return true;
        } catch (IOException e) {
            System.out.println("file service failed: " + e);
            return false;
        }
    }
}
