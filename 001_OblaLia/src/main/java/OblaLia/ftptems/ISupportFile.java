/*
 * Boolean status queries that classify a support file for transfer.
 */
package OblaLia.ftptems;

public interface ISupportFile {
	public boolean isNew();

	public boolean isUpgrade();

	public boolean isBacklevel();

	public boolean isUnknown();

	public boolean isTransferable();

}
