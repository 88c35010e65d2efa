/*
 * Base class for archive-command callbacks whose methods do nothing by default, except that
 * onAskOverwrite answers OVERWRITE_ABORT and onAskPassword returns an empty byte array.
 * UltimateArchiver.runCommandSync subclasses it to forward each callback to a B4A event.
 */
package flm.b4a.ultimatearchiver;

public abstract class Monitor 
{
	public void onArchiveToProcess(String archive)
	{

	}
	public void onResult(String name, String value)
	{

	}
	public void onArchiveInfo(String property, int value)
	{

	}
	public byte onAskOverwrite(String path1,long size1, long date1, String path2, long size2, long date2)
	{
		return UltimateArchiver.OVERWRITE_ABORT;
	}
	public byte[] onAskPassword()
	{
		return new byte[0];
	}
	public void onError(String errors)
	{

	}
	public void onFileInfo(String path, boolean isfolder, long size, long packedsize, long modified, String compressionmethod, String attr7z, boolean encrypted)
	{

	}
	public void onFileResult(int operationResult)
	{

	}
	public void onFileToProcess(int index, String file)
	{

	}
	public void onTotalSize(long size)
	{

	}
	public void onProgress(long completed)
	{

	}
	public void onNewState(String state)
	{

	}	
}
