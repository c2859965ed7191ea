/*
 * Shows a modal list of attribute and catalog support files and, on Ok, runs the whole transfer
 * flow. The selection is checked, FTP credentials are requested until a connection is made, the
 * user confirms which pairs to send, the files are transferred and a result dialog is shown. The
 * table model wraps allFiles directly, so table row indices index that list. The credentials
 * dialog is created once and reused across Ok clicks. Every way this dialog closes goes through
 * dispose, which releases the FTP connection.
 */
package OblaLia.ftptems.gui;

import OblaLia.ftptems.AttrFile;
import OblaLia.ftptems.CatFile;
import OblaLia.ftptems.Const;
import OblaLia.ftptems.FtpCredentials;
import OblaLia.ftptems.FtpUtils;
import OblaLia.ftptems.SupportFile;
import OblaLia.ftptems.SupportFileList;
import OblaLia.ftptems.SupportPair;
import OblaLia.ftptems.SupportPairList;
import OblaLia.ftptems.TransferResult;

import com.ibm.tivoli.monitoring.install.utils.ras.RAS;
import com.ibm.tivoli.monitoring.install.utils.ras.RASLevel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Main UI dialog
 *
 */
public class JFileSelect extends JDialog implements ActionListener {
	private static final long serialVersionUID = -6249321139979778740L;
	
	/** Complete file list */
	private SupportFileList allFiles;
	private JButton btOk;
	private JButton btSelectAll;
	private JButton btCancel;
	/**
	 * Created on the first Ok and kept afterwards, so host, user id and DSN typed earlier are
	 * shown again on a later attempt.
	 */
	private JFtpCredentials jFtpCredentials;
	/** Table model widget */
	private JTable fileListTable;
	
	/**
	 * Constructor
	 * 
	 * @param owner dialog owner
	 * @param title dialog title
	 * @param attrFileNames attribute file names to select
	 * @param catFileNames catalog file names to select
	 * @param itmHome path to ITM installation
	 */
	public JFileSelect(Frame owner, String title, String[] attrFileNames, 
			String[] catFileNames, String itmHome) {
		super(owner, true);
		RAS.entry(RASLevel.LOG_INFO);
		RAS.traceText(RASLevel.LOG_INFO, "itmHome: ", itmHome);
		RAS.traceText(RASLevel.LOG_INFO, "attrFileNameList: ", attrFileNames);
		RAS.traceText(RASLevel.LOG_INFO, "catFileNameList: ", catFileNames);
		// Attribute and catalog files are built separately and then merged into one list, which is
		// sorted by file name so the table shows them in that order.
		List attrFileList = buildFileList(attrFileNames, itmHome, true);
		List catFileList = buildFileList(catFileNames, itmHome, false);
		allFiles = new SupportFileList(attrFileList.size() + catFileList.size());
		allFiles.addAll(attrFileList);
		allFiles.addAll(catFileList);
		allFiles.sortByFilename();
		setSize(500, 200);
		setTitle(title);
		setLayout(new BorderLayout());
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// The model keeps allFiles itself, and the table sets no row sorter, so view row i is
		// allFiles element i; getSelected depends on this.
		SetupFileModel model = new SetupFileModel(allFiles,
				new String[] {Const.FILE_NAME, Const.DESCR});
		fileListTable = new JTable(model);
		fileListTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		fileListTable.getColumnModel().getColumn(0).setMinWidth(80);
		fileListTable.getColumnModel().getColumn(1).setMinWidth(80);
		fileListTable.getColumnModel().getColumn(0).setPreferredWidth(80);
		// Only the first column's minimum and preferred widths and the second's preferred width
		// are set; AUTO_RESIZE_LAST_COLUMN gives any extra width to the description column.
		fileListTable.getColumnModel().getColumn(1).setPreferredWidth(420);
		JScrollPane scrollPane = new JScrollPane(fileListTable);
		JPanel buttonPanel = new JPanel();

		btOk = new JButton(Const.OK);
		buttonPanel.add(btOk);
		btOk.addActionListener(this);
		btSelectAll = new JButton(Const.SELECT_ALL);
		buttonPanel.add(btSelectAll);
		btSelectAll.addActionListener(this);
		btCancel = new JButton(Const.CANCEL);
		buttonPanel.add(btCancel);
		btCancel.addActionListener(this);
		
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		// Centering runs after pack(), so it uses the packed size rather than the 500x200 set
		// earlier.
		setLocationRelativeTo(null);
		RAS.exit(RASLevel.LOG_INFO);
	}

	/**
	 * Build file list from given file name list array.
	 * 
	 * @param fileNames array of file names to build file list
	 * @param itmHome path to ITM installation
	 * @param isAttr true, for attribute files, false for catalog files
	 */
	private List buildFileList(String[] fileNames, String itmHome, boolean isAttr) {
		// fileNames must not be null; an empty array gives an empty list.
		List fileList = new ArrayList(fileNames.length);
		for (int i = 0; i < fileNames.length; i++) {
			SupportFile supportFile;
			// The flag is the only thing that picks the concrete type, AttrFile or CatFile, built
			// from the name and the ITM home path.
			if (isAttr) {
				supportFile = new AttrFile(fileNames[i], itmHome);
			} else {
				supportFile = new CatFile(fileNames[i], itmHome);
			}
			fileList.add(supportFile);
		}
		return fileList;
	}
	
	/**
	 * @return array of user selected support files
	 */
	private SupportFileList getSelected() {
		SetupFileModel model = (SetupFileModel)fileListTable.getModel();
		// Rows come back in ascending order, so the selection keeps table order. Example: rows 0
		// and 2 selected give allFiles elements 0 and 2.
		int[] selectedIndices = fileListTable.getSelectedRows();
		SupportFileList selected = new SupportFileList(selectedIndices.length);
		for (int i = 0; i < selectedIndices.length; i++) {
			selected.add(model.getValue(selectedIndices[i]));
		}
		return selected;
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();
		if (source == btOk) {
			onOk();
		} else if (source == btSelectAll) {
			// Only highlights every row; nothing is checked or sent until Ok is pressed.
			fileListTable.selectAll();
		} else if (source == btCancel) {
			// Goes through the overridden dispose, so Cancel also releases the FTP connection.
			dispose();
		}		
	}

	/**
	 * Call this method, when user clicked "Ok" button.
	 */
	private void onOk() {
		RAS.entry(RASLevel.LOG_INFO);
		SupportFileList selected = getSelected();
		StringBuffer sb = new StringBuffer("User selection: ");
		for (int i = 0; i < selected.size(); i++) {
			sb.append(((SupportFile) selected.get(i)).getFileName());
			sb.append(", ");
		}
		RAS.traceText(RASLevel.LOG_INFO, new String(sb));
		
		// An empty selection shows an error and returns, leaving this dialog open so the user can
		// pick again.
		if (selected.size() == 0){
			RAS.traceText(RASLevel.LOG_INFO, "No files selected");
			JOptionPane.showMessageDialog(this, Const.PLEASE_SELECT_ONE_PAIR, Const.ERROR, 
					JOptionPane.ERROR_MESSAGE);
			RAS.exit(RASLevel.LOG_INFO);
			return;
		}
		
		// Any file reported here stops the flow; the error lists each one's local file path on its
		// own indented line.
		Set unpaired = selected.getUnpaired();
		// User selected unpaired file
		if (unpaired.size() > 0) {
			RAS.traceText(RASLevel.LOG_INFO, "Unpaired files selected");
			String front = Const.UNPAIRED;
			for (Iterator it = unpaired.iterator(); it.hasNext();) {
				SupportFile file = (SupportFile) it.next();
				front += "\n\t"+file.getLocalFile();
			}
			JOptionPane.showMessageDialog(this, front, Const.ERROR, JOptionPane.ERROR_MESSAGE);
			RAS.exit(RASLevel.LOG_INFO);
			return;
		}
		FtpUtils ftpUtils = null;
		
		if (jFtpCredentials == null) {
			jFtpCredentials = new JFtpCredentials(this);
		}
		
		// Each pass shows the credentials dialog. Cancel, or closing it (closeReason stays
		// CLICK_CANCEL), returns and leaves this dialog open. An IOException shows a message and
		// prompts again, and a null result without an exception prompts again silently.
		while (true) {
			jFtpCredentials.show();
			if (jFtpCredentials.getCloseReason() == JFtpCredentials.CLICK_OK) {
				FtpCredentials credentials = jFtpCredentials.getCredentials();
				RAS.traceText(RASLevel.LOG_INFO, "Provided credentials: " + 
						credentials);
				// Try to connect
				try {
					ftpUtils = FtpUtils.getFtpUtils(credentials);
				} catch (IOException e) {
					RAS.exception(e);
					JOptionPane.showMessageDialog(this, Const.UNABLE_TO_CONNECT);
				}
				if (ftpUtils == null) {
					continue;
				}
				break;
			} else {
				RAS.exit(RASLevel.LOG_INFO);
				return;
			}
		}
		
		// ftpUtils is non-null here, because the loop is left only through the break that follows
		// the null check.
		selected.setFtpUtils(ftpUtils);
		
		StringBuffer sb2 = new StringBuffer("Full information about selected files:\n");
		for (int i = 0; i < selected.size(); i++) {
			sb2.append(selected.get(i));
			sb2.append(",\n");
		}
		RAS.traceText(RASLevel.LOG_INFO, new String(sb2));
		
		// The selection is turned into pairs, and selectFileToTransfer may narrow them or return
		// SupportPairList.EMPTY after asking the user.
		SupportPairList list = selected.toPairsList();
		list = selectFileToTransfer(list);
		StringBuffer sb3 = new StringBuffer("Files selected to transfer via FTP: ");
		for (int i = 0; i < list.size(); i++) {
			SupportPair pair = (SupportPair) list.get(i);
			sb3.append(pair.getFirst().getFileName());
			sb3.append(", ");
			sb3.append(pair.getSecond().getFileName());
			sb3.append(", ");
		}
		RAS.traceText(RASLevel.LOG_INFO, new String(sb3));
		// An empty list, from Cancel or from nothing being transferable, keeps this dialog open.
		// Otherwise the files are sent, and dispose then closes the dialog and releases the
		// connection.
		if (list.size() > 0) {
			transfer(list);
			dispose();
		}
		RAS.exit(RASLevel.LOG_INFO);
	}
	
	/**
	 * Transfer files and show result dialog.
	 * 
	 * @param files files to transfer
	 */
	private void transfer(SupportPairList files) {
		// The pairs are flattened back into files; the returned list holds TransferResult objects,
		// as the comparator's casts require.
		List transferFiles = files.toSuportFileList().transferFiles();
		Collections.sort(transferFiles, new Comparator() {

			/**
			 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
			 */
			public int compare(Object o1, Object o2) {
				TransferResult itf1 = (TransferResult) o1;
				TransferResult itf2 = (TransferResult) o2;
				// Equal outcomes compare as 0 and failures sort first. Collections.sort is stable,
				// so within each group the order is kept. Example: [ok A, failed B, ok C] becomes
				// [failed B, ok A, ok C].
				if (itf1.transferredSuccessfully() == itf2.transferredSuccessfully()) {
					return 0;
				}
				return itf1.transferredSuccessfully() ? 1 : -1;
			}
			
		});
		StringBuffer message = new StringBuffer();
		for (int i = 0; i < transferFiles.size(); i++) {
			TransferResult itf = (TransferResult) transferFiles.get(i);
			// Each result adds a header, the absolute local path with the short name in brackets,
			// the result message and a blank separator line.
			message.append(Const.TRANSFERING_FILE + '\n');
			message.append(itf.getFile().getLocalFile().getAbsolutePath() + 
					" (" + itf.getFile().getShortName() + ")\n");
			message.append(itf.getLocalizedMessage() + '\n');
			message.append('\n');
		}
		JButton okButton = new JButton(Const.OK);
		okButton.setActionCommand("Ok");
		// The single-button constructor wraps okButton in a list; show() is modal and returns only
		// when the result dialog closes.
		new JConfirmDialog(this, Const.DEFAULT_TITLE, 
				new String(message), null, okButton).show();		
	}
	
	/**
	 * Check pairs transferability, exclude uncertain situations,
	 * ask additional questions and return pairs to transfer.
	 * 
	 * @param list List of user selected pairs
	 * @return pairs to transfer
	 */
	private SupportPairList selectFileToTransfer(SupportPairList list) {
		final String title = Const.DEFAULT_TITLE;
		// New buttons are made on each call, and the answer is found by comparing the clicked
		// button's identity with these local references.
		final JButton okButton = new JButton(Const.OK);
		okButton.setActionCommand("Ok");
		final JButton cancelButton = new JButton(Const.CANCEL);
		cancelButton.setActionCommand("Cancel");
		final JButton transferAllButton = new JButton(Const.TRANSFER_ALL);
		transferAllButton.setActionCommand("Transfer All");
		final JButton transferNewButton = new JButton(Const.TRANSFER_NEW);
		transferNewButton.setActionCommand("Transfer New");

		// No transferable files
		if (list.isAllNoTranferable()) {
			// When no pair can be transferred, the status text and an explanation are shown and
			// nothing is returned for transfer.
			JConfirmDialog noTransferable = 
				new JConfirmDialog(this, title, list.statusText(), Const.NO_TRANSFERABLE, okButton);
			noTransferable.show();
			return SupportPairList.EMPTY;
		}
		
		// All files are new and transferable
		if (list.isAllTransferable() && list.isAllTransferaleAreNew()) {
			return list;
		}
		JConfirmDialog dialog;
		List buttons = new ArrayList();
		// Only this transferable subset is ever returned from here on; the status text shown still
		// describes the whole list.
		SupportPairList transferable = list.getTransferable();
		// Option, that only one of files for one OS is transferable.
		// Option, that only one OS
		if (transferable.oneKind()) {
			buttons.add(okButton);
			buttons.add(cancelButton);
			dialog =  new JConfirmDialog(this, title, list.statusText(), 
					Const.TRANSFERABLE_ONEKIND, buttons);	
		} else {
		// Options, that several OSs
			buttons.add(transferAllButton);
			buttons.add(transferNewButton);
			buttons.add(cancelButton);
			dialog = new JConfirmDialog(this, title, list.statusText(), 
					Const.TRANSFERABLE, buttons);
		}
		dialog.show();
		JButton clickedButton = dialog.getClickedButton();
		// A null clickedButton, from closing the window, counts as Cancel.
		if (clickedButton == cancelButton || clickedButton == null) {
			return SupportPairList.EMPTY;
		}
		// Ok and Transfer All both return the whole transferable subset; only Transfer New narrows
		// it further below.
		if (clickedButton == okButton || clickedButton == transferAllButton) {
			return transferable;
		}
		// Reached for Transfer New.
		return transferable.getTransferable(true);
	}
	
	/**
	 * @see javax.swing.JDialog#dispose()
	 */
	public void dispose() {
		RAS.entry(RASLevel.LOG_INFO);
		// The connection is released before the window goes away. This runs for Cancel, for the
		// window's close button (DISPOSE_ON_CLOSE) and after a finished transfer.
		FtpUtils.releaseConnection();
		super.dispose();
		RAS.exit(RASLevel.LOG_INFO);
	}

}
