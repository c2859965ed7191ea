package OblaLia;

import com.ibm.icu.text.MessageFormat;
import com.ibm.tivoli.monitoring.install.nls.in.Messages;
import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CircuitServerInterface
{
	String ServerHost, ServerPort;
	String LocalHost; //Host ID requesting the transfer
	int iServerPort;
	Socket sock;
	OutputStream out;
	InputStream in;
	PrintWriter pout;
	BufferedReader bin;
	BufferedInputStream bis;
	BufferedOutputStream bos;

	public
	CircuitServerInterface (String ServerName, String PortString, String BufferType)
	{
		final Object _args[] = { ServerName, PortString, BufferType };
		RAS.entry(RASLevel.DEBUG_MID, _args);

		String MsgString;
		ServerHost = ServerName;
		ServerPort = PortString;
		Object _oArr[] = { ServerName };
		String Octet1 = null;
		String Octet2 = null;
		String Octet3 = null;
		String Octet4 = null;
		int ByteIndex = 0;
		int intOct1 = 0;
		int intOct2 = 0;
		int intOct3 = 0;
		int intOct4 = 0;

		MsgString = MessageFormat.format( Messages.getString( "KCIIN0092I"), _oArr);
		RAS.logText("KCIRAS0184", _oArr);
		System.out.println (MsgString);
		if (PortString.equalsIgnoreCase("auto") )
		{
			// Derive the port from the first digit of each octet of the server address
			try
			{
				InetAddress ServerAddress = InetAddress.getByName(ServerHost);
				String ServerIPAddress = ServerAddress.getHostAddress();
				StringTokenizer ServerIPAddressTokens = new StringTokenizer (ServerIPAddress, ".");
				while (ServerIPAddressTokens.hasMoreTokens() )
				{
					String CurrentToken = ServerIPAddressTokens.nextToken();
					if (ByteIndex==0)
						Octet1 = CurrentToken.substring(0,1);
					else if (ByteIndex==1)
						Octet2 = CurrentToken.substring(0,1);
					else if (ByteIndex==2)
						Octet3 = CurrentToken.substring(0,1);
					else if (ByteIndex==3)
						Octet4 = CurrentToken.substring(0,1);
					ByteIndex++;
				}
				intOct1 = Integer.parseInt(Octet1);
				intOct2 = Integer.parseInt(Octet2);
				intOct3 = Integer.parseInt(Octet3);
				intOct4 = Integer.parseInt(Octet4);
				iServerPort = (intOct1*1000)+(intOct2*100)+(intOct3*10)+intOct4+10000;

			}
			catch (UnknownHostException usex)
			{
				Object _oArrErr[] = { ServerHost, usex.toString() };
				MsgString = MessageFormat.format( Messages.getString( "KCIIN2326E"), _oArrErr);
				System.out.println (MsgString);
				RAS.logText("KCIRAS0185", _oArrErr);
			}
		}
		else
		{
			try
			{
				iServerPort= Integer.parseInt(PortString);
			}
			catch (Exception e_prob)
			{
				MsgString = Messages.getString( "KCIIN0093I");
				System.out.println (MsgString);
				RAS.logText("KCIRAS0186");
				RAS.exit(RASLevel.DEBUG_MID);
				return;
			}
		}
		try
		{
			LocalHost=GetHostName();
		}
		catch (UnknownHostException e)
		{
			RAS.logText("KCIRAS0187");
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

// Description:		This is the method that sends the server call.  Once the call
//					is sent, the local agent will disconnect.
// Returns std C condition codes
	public int
	ServerStop()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		String MsgString;
		String ByeCommand = "#TCP>0 Y TCPEXIT<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, ConnectRC);
			return (ConnectRC);
		}
		SendCommand (ByeCommand);
		try
		{
			sock.close();
		}
		catch (IOException ThrownException)
		{
			MsgString = Messages.getString( "KCIIN0095W");
			System.out.println (MsgString);
			RAS.logText("KCIRAS0188");
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Description:		This is the method that sends the server call.
// Returns std C condition codes
	public int
	ServerConnect()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		String MsgString;
		Object _oArr[] = { null };
		_oArr[0] = ServerHost;
		MsgString = Messages.getString( "KCIIN0096I");
		System.out.println (MsgString);
		RAS.logText("KCIRAS0189");

		try
		{
			//
			// The following line initiates the actual socket-oriented
			// connection to the server.
			//
			sock = new Socket (ServerHost, iServerPort);
		}
		catch (UnknownHostException ucx)
		{
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0097E"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0190", _oArr);
			RAS.exit(RASLevel.DEBUG_MID, -1);
			return (-1);
		}
		catch (IOException ucx)
		{
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0098E"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0191", _oArr);
			RAS.exit(RASLevel.DEBUG_MID, -2);
			return (-2);
		}

		try
		{
			out = sock.getOutputStream();
			in = sock.getInputStream();
			bos = new BufferedOutputStream (out, 65536);
			pout = new PrintWriter (out, true);
			bin = new BufferedReader (new InputStreamReader (in) );
			bis = new BufferedInputStream(in, 65536);
			String InitCommand = ReadResponse();
			_oArr[0] = InitCommand;
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0099I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0192", _oArr);
			if (!InitCommand.equals("CIRCUIT"))
			{
				RAS.exit(RASLevel.DEBUG_MID, -4);
				return (-4);
			}
		}
		catch (IOException e)
		{
			MsgString = Messages.getString( "KCIIN0100E");
			System.out.println (MsgString);
			RAS.logText("KCIRAS0193");
			RAS.exit(RASLevel.DEBUG_MID, -3);
			return (-3);
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

//	GetAliasDirPath (String DirName)
//
//
	public int
	GetAliasDirPath (String DirName)
	{
		RAS.entry(RASLevel.DEBUG_MAX, DirName);

		String DirCommand = "#TCP>0 Y DIRECTORYSERVICE DIRFunc:GetPath DIRName:"+DirName+"<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, ConnectRC);
			return (ConnectRC);
		}
		SendCommand(DirCommand);
		ReadResponse();
		RAS.exit(RASLevel.DEBUG_MAX, 0);
		return (0);
	}

	public int
	GetDirList (String DirName)
	{
		RAS.entry(RASLevel.DEBUG_MAX, DirName);

		String DirCommand = "#TCP>0 Y DIRECTORYSERVICE DIRFunc:GetDirList DIRName:"+DirName+"<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, ConnectRC);
			return (ConnectRC);
		}
		SendCommand(DirCommand);
		ReadResponse();
		RAS.exit(RASLevel.DEBUG_MAX, 0);
		return (0);
	}

	public String[]
	GetFileList (String DirName)
	{
		RAS.entry(RASLevel.DEBUG_MAX, DirName);

		String MsgString;

		String DirCommand = "#TCP>0 Y DIRECTORYSERVICE DIRFunc:GetFileList DIRName:"+DirName+"<TCP#";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX);
			return (null);
		}
		SendCommand(DirCommand);
		String Response = ReadResponse();
		Object _oArr[] = {Response};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0101I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0194", _oArr);
		String[] CommandList = ParseResponse (Response);
		RAS.exit(RASLevel.DEBUG_MAX, CommandList);
		return (CommandList);
	}

// Description:		This method sends the GETPAT command to the server and reads
//					the response.
// Returns std C condition codes
	public int
	GetPAT()
	{
		RAS.entry(RASLevel.DEBUG_MAX);

		String ServerCommand = "#TCP>0 N GETPAT<TCP##TCP>0 Y<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, ConnectRC);
			return (ConnectRC);
		}
		SendCommand (ServerCommand);
		ReadResponse();
		RAS.exit(RASLevel.DEBUG_MAX, 0);
		return (0);
	}

// GetEnv
//
//
	public String
	GetEnv()
	{
		RAS.entry(RASLevel.DEBUG_MAX);

		String ServerCommand = "#TCP>0 N GETENV<TCP##TCP>0 Y<TCP#";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX);
			return (null);
		}
		SendCommand(ServerCommand);
		String Response = ReadResponse();
		String[] CommandList = ParseResponse (Response);
		String Env = (CommandList.length > 0) ? CommandList[0] : null;
		RAS.exit(RASLevel.DEBUG_MAX, Env);
		return (Env);
	}

// Description:		This method asks the server for the products installed in the
//					given directory, one per line until "DONE".
// Returns a vector of the product lines
	public Vector
	GetInstalledProducts(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MAX, CandleHome);

		String ProdCommand = "#TCP>0 Y GetProducts ServerHost:" +
						ServerHost + " CandleHome:" + CandleHome + " <TCP#";
		String Response = " ";
		Vector ResponseVector = new Vector (20, 4);
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX);
			return (null);
		}
		pout.println(ProdCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ ProdCommand);
		pout.checkError();
		ResponseVector.removeAllElements();
		while ((Response != null) &&
			(Response.equals("DONE") != true))
		{
			try
			{
				Response = bin.readLine();
				if ((Response != null) &&
					(Response.equals("DONE") != true))
				{
					ResponseVector.addElement(Response);
				}
			}
			catch (IOException e)
			{
				RAS.exception(e);
				Response = null;
			}
			Object _oArr[] = {Response};
			String MsgString = MessageFormat.format( Messages.getString( "KCIIN0105I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0195", _oArr);
		}
		RAS.exit(RASLevel.DEBUG_MAX, ResponseVector);
		return (ResponseVector);
	}

// Description:		This method sends the command to the server to check for valid root.
// Returns true if the server answers YES
	public boolean
	CheckForRoot(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MAX, CandleHome);

		String Response = " ";
		String RootCommand = "#TCP>0 Y CheckForRoot ServerHost:" +
					 ServerHost + " CandleHome:" + CandleHome + " <TCP#";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return (false);
		}
		pout.println(RootCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ RootCommand);
		pout.checkError();
		try
		{
			Response = bin.readLine();
		}
		catch (IOException e)
		{
			RAS.exception(e);
			System.out.println (e.toString());
		}
		Object _oArr[] = {Response};
		String MsgString = MessageFormat.format( Messages.getString( "KCIIN0103I"), _oArr);
		System.out.println (MsgString);
		if ("YES".equals(Response))
		{
			RAS.exit(RASLevel.DEBUG_MAX, true);
			return (true);
		}
		else
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return (false);
		}
	}

// Description:		This method sends the command to the server to run set perm against
//					the indicated directory.
// Returns true if the server answers YES
	public boolean
	RunSetPerm(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MAX, CandleHome);

		String Response = " ";
		String SetPermCommand = "#TCP>0 Y RunSetPerm ServerHost:" +
					 ServerHost + " CandleHome:" + CandleHome + " <TCP#";

		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return (false);
		}
		pout.println(SetPermCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ SetPermCommand);
		pout.checkError();
		try
		{
			Response = bin.readLine();
		}
		catch (IOException e)
		{
			RAS.exception(e);
			System.out.println (e.toString());
		}
		Object _oArr[] = {Response};
		String MsgString = MessageFormat.format( Messages.getString( "KCIIN0104I"), _oArr);
		System.out.println (MsgString);
		if ("YES".equals(Response))
		{
			RAS.exit(RASLevel.DEBUG_MAX, true);
			return (true);
		}
		else
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return (false);
		}
	}

// Description:		This method sends the command to the server to configure the
//					agent of the given product.
// Returns std C condition codes
	public int
	ConfigureAgent(String CandleHome, String ProductCode)
	{
		RAS.entry(RASLevel.DEBUG_MID, CandleHome, ProductCode);

		String Response = " ";
		String StartCommand = "#TCP>0 Y ConfigureAgent FromHostID:"+LocalHost+" CandleHome:"+
						CandleHome+" ProductCode:"+ProductCode+"<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, ConnectRC);
			return (ConnectRC);
		}
		pout.println(StartCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ StartCommand);
		pout.checkError();
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Description:		This method sends the command to the server to start the
//					installer in the indicated directory.
// Returns std C condition codes
	public int
	StartUnixInstaller(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MID, CandleHome);

		String Response = " ";
		String StartCommand = "#TCP>0 Y StartInstall FromHostID:"+LocalHost+" CandleHome:"+
						CandleHome+"<TCP#";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, ConnectRC);
			return (ConnectRC);
		}
		pout.println(StartCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ StartCommand);
		pout.checkError();
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Description:		This method gets the space available in the given directory
// Returns the space reported by the server.
	public int
	GetDiskSpace(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MAX, CandleHome);

		String SpaceCommand = "#TCP>0 Y GetDiskSpace ServerHost:" +
					 ServerHost + " CandleHome:" + CandleHome + " <TCP#";
		String Response = " ";
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX, ConnectRC);
			return (ConnectRC);
		}
		pout.println(SpaceCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ SpaceCommand);
		pout.checkError();
		try
		{
			Response = bin.readLine();
		}
		catch (IOException e)
		{
			RAS.exception(e);
			System.out.println (e.toString());
		}
		Object _oArr[] = {Response};
		String MsgString = MessageFormat.format( Messages.getString( "KCIIN0105I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0196", _oArr);
		int DiskSpace = Integer.parseInt(Response);
		RAS.exit(RASLevel.DEBUG_MAX, DiskSpace);
		return (DiskSpace);
	}

// Description:		This method asks the server to clean the given directory.
// Returns true if the server answers YES
	public boolean
	CleanDir(String Directory)
	{
		RAS.entry(RASLevel.DEBUG_MID, Directory);

		String CleanCommand = "#TCP>0 Y CleanDir ServerHost:" +
							  ServerHost + " Directory:" + Directory + " <TCP#";
		String Response = " ";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, false);
			return (false);
		}
		pout.println(CleanCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ CleanCommand);
		pout.checkError();
		try
		{
			Response = bin.readLine();
		}
		catch (IOException e)
		{
			RAS.exception(e);
			System.out.println (e.toString());
		}
		Object _oArr[] = {Response};
		String MsgString = MessageFormat.format( Messages.getString( "KCIIN0106I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0197", _oArr);
		if ("YES".equals(Response))
		{
			RAS.exit(RASLevel.DEBUG_MID, true);
			return (true);
		}
		else
		{
			RAS.exit(RASLevel.DEBUG_MAX, false);
			return (false);
		}
	}

// Asks the server for the product information of the given install directory
// and reads it back as a serialized hashtable.

	public Hashtable
	GetProdInfo(String CandleHome)
	{
		RAS.entry(RASLevel.DEBUG_MAX, CandleHome);

		String ProdInfoCommand = "#TCP>0 Y GetProdInfo ServerHost:" +
								 ServerHost + " CandleHome:" + CandleHome + " <TCP#";
		String Response = " ";
		ObjectInputStream ois = null;
		Hashtable ODht = null;

		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX);
			return (null);
		}
		pout.println(ProdInfoCommand);

		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ ProdInfoCommand);

		//
		//	Check for IO Errors....
		//
		pout.checkError();

		try
		{
			ois = new TableInputStream(in);
		}
		catch (IOException ioe)
		{
			//
			//	Handle IO Exception
			//
			System.out.println (Messages.getString( "KCIIN0107E"));
			RAS.logText("KCIRAS0198");

			RAS.exit(RASLevel.DEBUG_MAX, ODht);
			return (ODht);
		}

		try
		{
			ODht = (Hashtable) ois.readObject();
		}
		catch (OptionalDataException ode)
		{
			System.out.println (Messages.getString( "KCIIN0108E"));
			RAS.logText("KCIRAS0199");
		}
		catch (ClassNotFoundException cnf)
		{
			System.out.println (Messages.getString( "KCIIN0109E"));
			RAS.logText("KCIRAS0200");
		}
		catch (IOException ioe)
		{
			Object _oArr[] = {ioe.toString()};
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0110E"), _oArr));
			RAS.logText("KCIRAS0201", _oArr);
		}
		RAS.exit(RASLevel.DEBUG_MAX, ODht);
		return (ODht);
	}

// Asks the server for the checksums of the files in the given directory
// and reads them back as a serialized hashtable.

	public Hashtable
	GetCheckSums(String Dir)
	{
		RAS.entry(RASLevel.DEBUG_MAX, Dir);

		String CSInfoCommand = "#TCP>0 Y DoCheckSum ServerHost:" +
								 ServerHost + " Dir:" + Dir + " <TCP#";
		String Response = " ";
		ObjectInputStream ois=null;
		Hashtable ODht=null;
		Object _oArr[]={null};

		System.out.println (" CSI.GetCheckSums");
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MAX);
			return (null);
		}
		pout.println(CSInfoCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ CSInfoCommand);
		pout.checkError();
		try
		{
			ois = new TableInputStream(in);
		}
		catch (IOException ioe)
		{
			System.out.println (Messages.getString( "KCIIN0111E"));
			RAS.logText("KCIRAS0202");
			RAS.exit(RASLevel.DEBUG_MAX, ODht);
			return (ODht);
		}
		try
		{
			ODht = (Hashtable) ois.readObject();
		}
		catch (OptionalDataException ode)
		{
			System.out.println (Messages.getString( "KCIIN0112E"));
			RAS.logText("KCIRAS0203");
		}
		catch (ClassNotFoundException cnf)
		{
			System.out.println (Messages.getString( "KCIIN0113E"));
			RAS.logText("KCIRAS0204");
		}
		catch (IOException ioe)
		{
			_oArr[0] = ioe.toString();
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0114E"), _oArr));
			RAS.logText("KCIRAS0205", _oArr);
		}
		try
		{
			ois.close();
		}
		catch (IOException IOE)
		{
			_oArr[0] = IOE.toString();
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0115E"), _oArr));
			RAS.logText("KCIRAS0206", _oArr);
		}
		RAS.exit(RASLevel.DEBUG_MAX, ODht);
		return (ODht);
	}

// GetFile requests a file from the server and writes it to the given local destination.
// Binary files are copied as received; other files are split on the EOR delimiter.
	public int
	GetFile(String FileName, String Destination, String Type)
	{
		final Object _args[] = { FileName, Destination, Type };
		RAS.entry(RASLevel.DEBUG_MID, _args);

		String ASCIIDelimiter = "<EOF%ASCIIDELIMITER>";
		String ASCIIEOR="<EOR%ASCIIDELIMITER>";
		String GetCommand = "#TCP>0 Y FileService FromHostID:"+
							 LocalHost+" FromProtocol:"+"ASCII"+" FileFunction:"+"GETFILE"+
							 " FileName:" + FileName + " FileType:"+Type+
							 " FileEOR:"+ASCIIEOR +
							 " FileEOF:"+ASCIIDelimiter + "<TCP#";

		String Response = " ";
		String MsgString;
		Object _oArr[] = { null };
		int BufferLen = 65536;
		byte[] Buffer=new byte[BufferLen];
		byte [] hBuffer=new byte[512]; // header buffer
		int AmountRead= 0;

		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, ConnectRC);
			return (ConnectRC);
		}
		SendCommand(GetCommand);

		// Save Header to buffer

		try
		{
			in.read(hBuffer);
			int headerlength = hBuffer.length;
			String header = new String(hBuffer);

			// This line simply verifies the header from the server.  It provides a
			// successful check point in tracing a receive failure.
			_oArr[0] = header;
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0116I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0207", _oArr);
		}
		catch (IOException e)
		{
			MsgString = Messages.getString( "KCIIN0117E");
			System.out.println (MsgString);
			RAS.logText("KCIRAS0208");
			ServerDisconnect();
			RAS.exit(RASLevel.DEBUG_MID, -2);
			return (-2);
		}
		SendCommand("BEGIN");

		// Now write the file which is coming down the pipe
		String Pending = null;
		String dataString = null;
		File FileLocation = new File (Destination);
		dataString = "";
		if (Type.startsWith("BIN"))
		{
			try
			{
				BufferedOutputStream OutputBuffer =
								new BufferedOutputStream(new FileOutputStream(FileLocation), 65536);
				// the last bytes of each read are kept back and read again with the next one,
				// as the end of file delimiter may be split across two reads
				int EOFStringLength = ASCIIDelimiter.length();
				int Kept = 0;
				while ((AmountRead = bis.read(Buffer, Kept, BufferLen - Kept)) != -1)
				{

					_oArr[0] = new Integer (AmountRead);
					MsgString = MessageFormat.format( Messages.getString( "KCIIN0118I"), _oArr);
					System.out.println (MsgString);
					RAS.logText("KCIRAS0209", _oArr);
					AmountRead += Kept;
					// Look for end of file delimiter
					dataString=(new String(Buffer,0,AmountRead));
					if (dataString.endsWith(ASCIIDelimiter))
					{
						OutputBuffer.write(Buffer, 0, AmountRead - EOFStringLength);
						break;
					}
					else
					{
						Kept = Math.min(AmountRead, EOFStringLength);
						OutputBuffer.write(Buffer, 0, AmountRead - Kept);
						System.arraycopy(Buffer, AmountRead - Kept, Buffer, 0, Kept);
					}
				}
				if (AmountRead == -1)
					OutputBuffer.write(Buffer, 0, Kept);
				_oArr[0] = new Integer (AmountRead);
				MsgString = MessageFormat.format( Messages.getString( "KCIIN0119I"), _oArr);
				System.out.println (MsgString);
				RAS.logText("KCIRAS0210", _oArr);

				OutputBuffer.flush();
				OutputBuffer.close();
				bis.close();
			}
			catch (IOException AcceptError)
			{
				System.out.println (Messages.getString( "KCIIN0120E"));
				RAS.logText("KCIRAS0211");
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
		}
		else
		{
			String PadBuffer = "";
			try
			{
				BufferedOutputStream OutputBuffer =
								new BufferedOutputStream(new FileOutputStream(FileLocation), 65536);
				PrintWriter ASCIIFileWriter = new PrintWriter(OutputBuffer, true);

				while ((AmountRead = bis.read(Buffer)) != -1)
				{
					//
					// Here this is done because the eorstring might not be contained within the same
					// packet that the remainder of the string is in
					//
					PadBuffer = PadBuffer + (new String(Buffer,0,AmountRead));
					int EOLIndex = PadBuffer.indexOf(ASCIIEOR);
					while (EOLIndex >= 0)
					{
						ASCIIFileWriter.println(PadBuffer.substring(0,EOLIndex));
						PadBuffer = PadBuffer.substring(EOLIndex + ASCIIEOR.length(), PadBuffer.length());
						EOLIndex = PadBuffer.indexOf(ASCIIEOR);
					}
					// Look for end of file delimiter
					dataString=PadBuffer;
					if (dataString.endsWith(ASCIIDelimiter))
					{
						int NumBytes = PadBuffer.indexOf(ASCIIDelimiter);
						dataString = PadBuffer.substring(0, NumBytes);
						int EOFStringLength = dataString.length();
						OutputBuffer.write(dataString.getBytes(), 0, EOFStringLength); //write dataString
						break;
					}
				}
				_oArr[0] = new Integer (AmountRead);
				MsgString = MessageFormat.format( Messages.getString( "KCIIN0121I"), _oArr);
				System.out.println (MsgString);
				RAS.logText("KCIRAS0212", _oArr);
				OutputBuffer.flush();
				OutputBuffer.close();
				bis.close();
			}
			catch (IOException AcceptError)
			{
				System.out.println (Messages.getString( "KCIIN0122E"));
				RAS.logText("KCIRAS0213");
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Description:		This is the file rename method.
// Returns the server's reply line
	public String
	RenameFile (String From, String To)
	{
		RAS.entry(RASLevel.DEBUG_MID, From, To);

		String MsgString;
		String TransferCommand =
			"#TCP>0 Y LocalFileService FromHostID:"+
			LocalHost+" FileFunction:"+"RENAMEFILE"+
			" File1:"+From+" File2:"+To+"<TCP#";
		String Response = " ";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return (null);
		}
		pout.println (TransferCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ TransferCommand);
		Response = ReadSocket();
		Object _oArr[] = {Response};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0123I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0214", _oArr);

		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This is the file copy method.
// Returns the server's reply line
	public String
	CopyFile (String From, String To)
	{
		RAS.entry(RASLevel.DEBUG_MID, From, To);

		String MsgString;
		String TransferCommand =
			"#TCP>0 Y LocalFileService FromHostID:"+
			LocalHost+" FileFunction:"+"COPYFILE"+
			" File1:"+From+" File2:"+To+"<TCP#";
		String Response = " ";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return (null);
		}
		pout.println (TransferCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ TransferCommand);
		Response = ReadSocket();
		Object _oArr[] = {Response};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0124I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0215", _oArr);

		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This is the file deletion method.
// Returns the server's reply line
	public String
	DeleteFile (String From)
	{
		RAS.entry(RASLevel.DEBUG_MID, From);

		String MsgString;
		String TransferCommand =
			"#TCP>0 Y LocalFileService FromHostID:"+
			LocalHost+" FileFunction:"+"DELETEFILE"+
			" File1:"+From+"<TCP#";
		String Response = " ";
		if (ServerConnect() != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID);
			return (null);
		}
		pout.println (TransferCommand);
		RAS.traceText(RASLevel.DEBUG_MIN, "Command: "+ TransferCommand);
		Response = ReadSocket();
		Object _oArr[] = {Response};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0125I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0216", _oArr);

		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This method writes from the client to the server.
// Returns std C condition codes
	public int
	SendFile (String SourcePath, String DestinationName)
	{
		RAS.entry(RASLevel.DEBUG_MID, SourcePath, DestinationName);

		String MsgString;
		Object _oArr[] = { SourcePath };
		String ASCIIDelimiter = "<EOF%ASCIIDELIMITER>";
		String ASCIIEOR="<EOR%ASCIIDELIMITER>";
		String UploadType = "BINARY";
		String PutCommand = "#TCP>0 Y FileService FromHostID:"+
							 LocalHost+" FromProtocol:"+"ASCII"+" FileFunction:"+"PUTFILE"+
							 " FileName:" + DestinationName + " FileType:"+UploadType+
							 " FileEOR:"+ASCIIEOR +
							 " FileEOF:"+ASCIIDelimiter + "<TCP#";
		String Response = " ";
		int BufferLen = 65536;
		byte[] Buffer=new byte[BufferLen];
		int ConnectRC = ServerConnect();
		if (ConnectRC != 0)
		{
			RAS.exit(RASLevel.DEBUG_MID, ConnectRC);
			return (ConnectRC);
		}
		SendCommand(PutCommand);
		File TransferFile = new File (SourcePath);

		if (!TransferFile.exists())
		{
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0126E"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0217", _oArr);
			ServerDisconnect();
			RAS.exit(RASLevel.DEBUG_MID, -1);
			return (-1);
		}
		else
		{
			// Get file length to send header
			long FileLen = TransferFile.length();
			Object _oArrDBLen[] = { new Long (FileLen) };
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0127I"), _oArrDBLen);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0218", _oArrDBLen);
			// now compose the Header
			String Header = "0 "+SourcePath+" "+FileLen+" "+ASCIIEOR;
			WriteString(Header);
		}
		// grab out the code so we can see if it went to the server ok
		Response=GetString();
		Object _oArrR[] = {Response};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0128I"), _oArrR);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0219", _oArrR);

		if ((UploadType.startsWith("BIN")))
		{
			// the file is written to the socket in blocks, sequentially
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0129I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0220", _oArr);
			try
			{
				FileInputStream FileSource = new FileInputStream (SourcePath);
				BufferedInputStream BufferedFileSource =
					new BufferedInputStream(FileSource, 65536);
				// read from the file until you get to the end, then close it.
				int NumberBytes = 0;
				byte[] FileBuffer = new byte[65536];
				while ((NumberBytes =
						BufferedFileSource.read(FileBuffer, 0, 65536)) != -1)
				{
					Object _oArrNB[]={ new Integer (NumberBytes) };
					MsgString = MessageFormat.format( Messages.getString( "KCIIN0130I"), _oArrNB);
					System.out.println (MsgString);
					RAS.logText("KCIRAS0221", _oArrNB);
					bos.write (FileBuffer, 0, NumberBytes);
					bos.flush();
				}
				// put a eof on the transmition
				WriteString(ASCIIDelimiter);
				Object _oArrNB[]={ new Integer (NumberBytes) };
				MsgString = MessageFormat.format( Messages.getString( "KCIIN0131I"), _oArrNB);
				System.out.println (MsgString);
				RAS.logText("KCIRAS0222", _oArrNB);

				BufferedFileSource.close();
				FileSource.close();
			}
			catch (FileNotFoundException FileError)
			{
				RAS.exception(FileError);
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
			catch (IOException ioe)
			{
				System.out.println (Messages.getString( "KCIIN0132E"));
				RAS.logText("KCIRAS0223");
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
		}
		else
		{
			// if file Type is ASCII, write out the buffer with EOR delimiters
			// read line by line and write to socket and put a EOR
			String ASCIIRecord = "";
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0133I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0224", _oArr);

			try
			{
				FileReader FReader = new FileReader (SourcePath);
				BufferedReader Reader = new BufferedReader(FReader);
				ASCIIRecord = "";
				// read from the file until you get to the end, then close it.
				while ((ASCIIRecord=Reader.readLine()) != null)
				{
					// use the PUTfile Command with EOR delimiters
					WriteString(ASCIIRecord+ASCIIEOR);
				}
				// here, just fire off EOF
				WriteString(ASCIIDelimiter);
				Reader.close();
				FReader.close();
			}
			catch (FileNotFoundException FileError)
			{
				RAS.exception(FileError);
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
			catch (IOException ioe)
			{
				System.out.println (Messages.getString( "KCIIN0134E"));
				RAS.logText("KCIRAS0225");
				ServerDisconnect();
				RAS.exit(RASLevel.DEBUG_MID, -1);
				return (-1);
			}
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Sends the disconnect command to the server and closes the socket.

	public int
	ServerDisconnect()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		String DisconnectCommand = "#TCP>0 Y ServerDisconnect FromHostID:" + LocalHost + "<TCP#";
		System.out.println (Messages.getString( "KCIIN0135I"));
		RAS.logText("KCIRAS0226");
		SendCommand(DisconnectCommand);

		try
		{
			sock.close();
		}
		catch (IOException e)
		{
			System.out.println (Messages.getString( "KCIIN0136E"));
			RAS.logText("KCIRAS0227");
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

//**********************************************************************//
//							S O C K E T   T O O L S						//
//**********************************************************************//

// Reads the serialized hashtable of a server reply. Only a hashtable of strings is accepted, so a
// reply cannot make the client create objects of any other class.
	static class TableInputStream extends ObjectInputStream
	{
		TableInputStream(InputStream in) throws IOException
		{
			super(in);
		}

		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
		{
			if (!desc.getName().equals("java.util.Hashtable") && !desc.getName().equals("java.lang.String"))
				throw new InvalidClassException(desc.getName());
			return super.resolveClass(desc);
		}
	}

	private String
	GetHostName() throws UnknownHostException
	{
		RAS.entry(RASLevel.DEBUG_MAX);

		String HostName = null;
		String fullHName=InetAddress.getLocalHost().getHostName();
		int i = fullHName.indexOf(".");
		if (i<0)
		{
			HostName = fullHName;
		}
		else
		{
			HostName = fullHName.substring(0,i);
		}
		RAS.exit(RASLevel.DEBUG_MAX, HostName);
		return (HostName);
	}

// Description:		This is the socket read method.  Used to read socket
//					command and feedback.
// Returns a String equivalent of the buffer
	public String
	ReadSocket()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		String Response = null;
		try
		{
			Response = bin.readLine();
		}
		catch (IOException NoResponse)
		{
			System.out.println (Messages.getString( "KCIIN0137E"));
			RAS.logText("KCIRAS0228");
		}
		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This method takes the given command and submits it by
//					writing to the current destination address.
// Returns std C condition codes
	public int
	SendCommand (String Command)
	{
		RAS.entry(RASLevel.DEBUG_MID, Command);

		String MsgString;
		byte[] TransmitArray = Command.getBytes();
		int ArrayLength = TransmitArray.length;

		Object _oArr[] = {Command};
		MsgString = MessageFormat.format( Messages.getString( "KCIIN0138I"), _oArr);
		System.out.println (MsgString);
		RAS.logText("KCIRAS0229", _oArr);
		try
		{
			System.out.println (Messages.getString( "KCIIN0139I"));
			RAS.logText("KCIRAS0230");
			out.write(TransmitArray);
			out.flush();
		}
		catch (IOException e)
		{
			Object _oArrNB[]={ e.toString() };
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0140E"), _oArrNB));
			RAS.logText("KCIRAS0231", _oArrNB);
		}
		RAS.exit(RASLevel.DEBUG_MID, 0);
		return (0);
	}

// Description:		This method takes the given string and submits it by
//					writing to the current destination address.

	public void
	WriteString (String writeBuffer)
	{
		RAS.entry(RASLevel.DEBUG_MID, writeBuffer);

		byte[] TransmitArray = writeBuffer.getBytes();
		int ArrayLength = TransmitArray.length;

		try
		{
			System.out.println (Messages.getString( "KCIIN0141I"));
			RAS.logText("KCIRAS0232");
			out.write(TransmitArray);
			out.flush();
		}
		catch (IOException e)
		{
			Object _oArrNB[]={ e.toString() };
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0142E"), _oArrNB));
			RAS.logText("KCIRAS0233", _oArrNB);
		}
		RAS.exit(RASLevel.DEBUG_MID);
	}

// Description:		This method is used to read the server response and is
//					called right after the sending of a command to read an
//					acknowledgement.
// Returns a string equivalent of the socket buffer.
	public String
	ReadResponse()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		byte[] ReadArray = new byte[4096];
		String Response = null;
		int AmountRead=0;
		String ResponseComplete = "#TCP>0 N<TCP#";
		Response = "";
		try
		{
			while ((Response.endsWith(ResponseComplete)!=true) &&
				(Response.startsWith("CIRCUIT")!=true))
			{
				AmountRead=in.read(ReadArray);
				if (AmountRead < 0)
					break;
				Response = Response + (new String(ReadArray,0,AmountRead));
			}
		}
		catch (IOException e)
		{
			Object _oArrNB[]={ e.toString() };
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0143E"), _oArrNB));
			RAS.logText("KCIRAS0234", _oArrNB);
		}
		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This method reads one block of data from the socket.
// Returns the block as a string, or an empty string at end of stream.
	public String GetString()
	{
		RAS.entry(RASLevel.DEBUG_MID);

		String Response = "";
		int AmountRead = 0;
		byte[] ReadArray = new byte[4096];
		String MsgString;
		try
		{
			System.out.println (Messages.getString( "KCIIN0144I"));
			RAS.logText("KCIRAS0235");
			while (AmountRead == 0)
			{
				AmountRead=in.read(ReadArray);
			}
			Object _oArr[]={ new Integer (AmountRead) };
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0145I"), _oArr);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0236", _oArr);
			if(AmountRead < 0)
			{
				return ("");
			}
			else
			{
				Response = Response + (new String(ReadArray,0,AmountRead));
				Object _oArrR[]={ Response };
				MsgString = MessageFormat.format( Messages.getString( "KCIIN0146I"), _oArrR);
				System.out.println (MsgString);
				RAS.logText("KCIRAS0237", _oArrR);
			}
		}
		catch (IOException e)
		{
			Object _oArrNB[]={ e.toString() };
			System.out.println (MessageFormat.format( Messages.getString( "KCIIN0147E"), _oArrNB));
			RAS.logText("KCIRAS0238", _oArrNB);
		}
		RAS.exit(RASLevel.DEBUG_MID, Response);
		return (Response);
	}

// Description:		This method is used to parse the server response for it's
//					inline commands and parameters.
// Returns a string array of inline commands.
	public String []
	ParseResponse(String Response)
	{
		RAS.entry(RASLevel.DEBUG_MID, Response);

		String Pending="";
		String MsgString;
		int CmdIndexStart = 0;
		int CmdIndexEnd = 0;
		int CmdIndex=0;
		Vector CmdVector = new Vector (100);
		String Command = "";

		// next we read each line into a vector, then move the vector to an array,
		// then return the array.
		while ((CmdIndexStart = Response.indexOf("#TCP>")) >= 0)
		{
			CmdIndexEnd = Response.indexOf("<TCP#", CmdIndexStart);
			if (CmdIndexEnd < 0)
				break;	// frame cut off by the end of the stream
			Command = Response.substring(CmdIndexStart+8, CmdIndexEnd).trim();
			if (Command.length() > 0)
				CmdVector.addElement(Command);
			Object _oArrNB[]={ Command };
			MsgString = MessageFormat.format( Messages.getString( "KCIIN0148I"), _oArrNB);
			System.out.println (MsgString);
			RAS.logText("KCIRAS0239", _oArrNB);
			Response = Response.substring(CmdIndexEnd + 5);
		}
		// copy commands to the array; the closing response marker carries none
		String [] CommandList = new String [CmdVector.size()];
		for (int i = 0; i < CommandList.length; i++)
		{
			CommandList[i] = (String) CmdVector.elementAt((i));
		}
		RAS.exit(RASLevel.DEBUG_MID, CommandList);
		return (CommandList);
	}
}
