/*
 * Builds 7-Zip style command lines and runs them through P7zipUtils, turning its callbacks into
 * B4A events. The *Cmd helpers only format strings; a caller passes one of those strings to
 * RunCommand or RunCommandAsync, and both go through runCommandSync. That method derives every
 * event name from one prefix, wraps them in a Monitor subclass handed to P7zipUtils.exec, and then
 * reports exec's integer code as a final result event named RESULT_CODE. Apart from loggerStarted,
 * the class keeps no state between calls.
 */
package flm.b4a.ultimatearchiver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

@BA.Version(0.91f)
@BA.Author("J. Doe, R. Roe")
@BA.ShortName("UltimateArchiver")
public class UltimateArchiver
{
	public static final String FORMAT_7Z="7z";
	public static final String FORMAT_BZIP2="bzip2";
	public static final String FORMAT_GZIP="gzip";
	public static final String FORMAT_XZ="xz";
	public static final String FORMAT_ZIP="zip";
	public static final String FORMAT_TAR="tar";
	/**
	 * Set only after startLogger returns 0, so a failed start can be retried by a later
	 * ConsoleToLog call.
	 */
	private static boolean loggerStarted=false;
	
	public static final int RESULT_OK=0;
	public static final int RESULT_WARNING=1;
	public static final int RESULT_FATAL_ERROR=2;
	public static final int RESULT_CANCELLED_BY_USER=255;
	public static final int RESULT_COMMAND_ERROR=7;
	public static final int RESULT_NOT_ENOUGH_MEMORY=8;
	
	/**
	 * These are the answers an askoverwrite handler returns; a missing handler or a non-Integer
	 * value becomes OVERWRITE_ABORT.
	 */
	public static final byte OVERWRITE_YES=0;
	public static final byte OVERWRITE_YES_TO_ALL=1;
	public static final byte OVERWRITE_NO=2;
	public static final byte OVERWRITE_NO_TO_ALL=3;
	public static final byte OVERWRITE_AUTORENAME=4;
	public static final byte OVERWRITE_ABORT=5;
	
	public static final int OPERATION_EXTRACT=0;
	public static final int OPERATION_TEST=1;
	public static final int OPERATION_SKIP=2;
	public static final int OPERATION_ADD=3;
	public static final int OPERATION_UPDATE=4;
	public static final int OPERATION_CALC_HASH=5;
	
	/**
	 * The name paired with exec's code, as a decimal string, in the final result event.
	 */
	public static final String RESULT_CODE="ResultCode";
	
	public static String getP7zipVersion()
	{
		return (P7zipUtils.getVersion()+"\nModified by J. Doe (Example Software)");
	}
	
	public static void ConsoleToLog()
	{
		if (loggerStarted==false && P7zipUtils.startLogger()==0)
		{
			loggerStarted=true;
		}
	}
	
	private final static String quotePassword(String password)
	{
		// An empty password or the literal text "null" yields no switch. Backslashes are doubled
		// before quotes are escaped, so the backslashes added for quotes are not doubled again;
		// a"b becomes a leading space followed by "-pa\"b".
		if (password.isEmpty() || password.equals("null")) return ("");
		else return (" \"-p"+password.replace("\\", "\\\\").replace("\"", "\\\"")+"\"");
	}
	
	public static String ListCmd(String archivePath, String password)
	{
		return (String.format("l \"%s\"%s", archivePath, quotePassword(password)));
	}
	
	public static String ExtractAllCmd(String archivePath, String destPath, boolean overwrite, String password)
	{
		// -aoa is added only when overwrite is true: ExtractAllCmd("a.7z", "/out", true, "") gives
		// x "a.7z" "-o/out" -aoa.
		return (String.format("x \"%s\" \"-o%s\"%s%s", archivePath, destPath, overwrite ? " -aoa":"", quotePassword(password)));
	}
	
	public static String ExtractFilesCmd(String archivePath, List files, String destPath, boolean overwrite, String password)
	{
		StringBuilder sb=new StringBuilder();
		// Each file name is prefixed by a space and wrapped in quotes, and the names come after
		// all switches; an empty list leaves only the archive and switches.
		for (int i=0; i<files.getSize(); i++)
		{
			String file=(String)files.Get(i);
			sb.append(" \"");
			sb.append(file);
			sb.append("\"");
		}
		return (String.format("x \"%s\" \"-o%s\"%s%s%s", archivePath, destPath, overwrite ? " -aoa":"", quotePassword(password), sb.toString()));
	}
	
	public static String CompressFilesCmd(String format, List files, String archivePath, int compressionLevel, String password)
	{
		StringBuilder sb=new StringBuilder();
		for (int i=0; i<files.getSize(); i++)
		{
			String file=(String)files.Get(i);
			sb.append(" \"");
			sb.append(file);
			sb.append("\"");
		}
		// Only 7z and zip keep a password. Format zip, level 5, password pw, archive out.zip and
		// one file f give a -tzip -mx5 "-ppw" "out.zip" "f".
		if (!FORMAT_7Z.equals(format) && !FORMAT_ZIP.equals(format)) password="";
		return (String.format("a -t%s -mx%s%s \"%s\"%s", format, compressionLevel, quotePassword(password), archivePath, sb.toString()));
	}
	
	public static String CompressFolderCmd(String format, String archivePath, String source, int compressionLevel, String password)
	{
		if (!FORMAT_7Z.equals(format) && !FORMAT_ZIP.equals(format)) password="";
		// -r makes 7-Zip recurse into source, and the same password rule as CompressFilesCmd
		// applies.
		return (String.format("a -t%s -mx%s%s -r \"%s\" \"%s\"", format, compressionLevel, quotePassword(password), archivePath, source));
	}
	
	public static String RenameFileCmd(String archivePath, String oldPathInArchive, String newPathInArchive)
	{
		return (String.format("rn \"%s\" \"%s\" \"%s\"", archivePath, oldPathInArchive, newPathInArchive));
	}
	
	public static String DeleteFilesCmd(String archivePath, List filesInArchive)
	{
		StringBuilder sb=new StringBuilder();
		for (int i=0; i<filesInArchive.getSize(); i++)
		{
			String file=(String)filesInArchive.Get(i);
			sb.append(" \"");
			sb.append(file);
			sb.append("\"");
		}
		return (String.format("d \"%s\"%s", archivePath, sb.toString()));
	}
	
	// When async is set, the final result event is raised from the UI thread
	final int runCommandSync(final BA ba, final String command,  String eventName, final boolean async) {
		// The trailing underscore joins prefix and suffix, so prefix "Arc" gives "arc_progress".
		eventName=eventName.toLowerCase(BA.cul)+"_";
		String ev_onarchivetoprocess = eventName + "archivetoprocess";
		String ev_onarchiveinfo=eventName+"archiveinfo";
		String ev_onaskoverwrite=eventName+"askoverwrite";
		String ev_onaskpassword=eventName+"askpassword";
		String ev_onerrororwarning=eventName+"errororwarning";
		String ev_onfileinfo = eventName + "fileinfo";
		String ev_onfiletoprocess = eventName + "filetoprocess";
		String ev_onfileresult = eventName + "fileresult";
		String ev_onresult = eventName + "result";
		String ev_ontotalsize=eventName+"totalsize";
		String ev_onprogress=eventName+"progress";
		String ev_onnewstate=eventName+"newstate";
		// Each override raises its event only when the matching sub exists, and passes the monitor
		// itself as sender.
		final Monitor monitor = new Monitor()
		{
			public void onArchiveToProcess(String archive)
			{
				if (ba.subExists(ev_onarchivetoprocess))
				{
					ba.raiseEvent(this, ev_onarchivetoprocess, archive);
				}
			}
			public void onResult(String name, String value)
			{
				if (ba.subExists(ev_onresult))
				{
					ba.raiseEvent(this, ev_onresult, name, value);
				}
			}
			public void onArchiveInfo(String property, int value)
			{
				if (ba.subExists(ev_onarchiveinfo))
				{
					ba.raiseEvent(this, ev_onarchiveinfo, property, value);
				}
			}
			public byte onAskOverwrite(String path1,long size1, long date1, String path2, long size2, long date2)
			{
				if (ba.subExists(ev_onaskoverwrite))
				{
					Object returnValue=ba.raiseEvent(this, ev_onaskoverwrite, path1, size1, date1, path2, size2, date2);
					// The handler's value must arrive as an Integer and is narrowed with
					// byteValue; any other type aborts.
					if (returnValue instanceof Integer) return(((Integer)returnValue).byteValue());
					else return(OVERWRITE_ABORT);
				}
				return(OVERWRITE_ABORT);
			}
			public byte[] onAskPassword()
			{
				if (ba.subExists(ev_onaskpassword))
				{
					// A null from the handler, or no handler at all, gives an empty array, the
					// same as Monitor's default.
					byte[] password=(byte[])ba.raiseEvent(this, ev_onaskpassword);
					if (password!=null) return(password);
				}
				return (new byte[0]);
			}
			public void onError(String errors)
			{
				if (ba.subExists(ev_onerrororwarning))
				{
					ba.raiseEvent(this, ev_onerrororwarning, errors);
				}
			}
			public void onFileInfo(String path, boolean isfolder, long size, long packedsize, long modified, String compressionmethod, String attr7z, boolean encrypted)
			{
				if (ba.subExists(ev_onfileinfo))
				{
					ba.raiseEvent(this, ev_onfileinfo, path, isfolder, size, packedsize, modified, compressionmethod, attr7z, encrypted);
				}
			}
			public void onFileToProcess(int index, String file)
			{
				if (ba.subExists(ev_onfiletoprocess))
				{
					ba.raiseEvent(this, ev_onfiletoprocess, index, file);
				}
			}
			public void onFileResult(int operationResult)
			{
				if (ba.subExists(ev_onfileresult))
				{
					ba.raiseEvent(this, ev_onfileresult, operationResult);
				}
			}
			public void onTotalSize(long size)
			{
				if (ba.subExists(ev_ontotalsize))
				{
					ba.raiseEvent(this, ev_ontotalsize, size);
				}
			}
			public void onProgress(long completed)
			{
				if (ba.subExists(ev_onprogress))
				{
					ba.raiseEvent(this, ev_onprogress, completed);
				}
			}
			public void onNewState(String state)
			{
				if (ba.subExists(ev_onnewstate))
				{
					ba.raiseEvent(this, ev_onnewstate, state);
				}
			}			
		};
		// The command is trimmed and prefixed with "7z "; exec's int return is both this method's
		// result and the value in the final result event.
		int result=P7zipUtils.exec("7z "+command.trim(), monitor);
		// On the async path the event is raised with this archiver as sender and without a
		// subExists check; on the sync path it goes through monitor.onResult, which checks for the
		// sub.
		if (async) ba.raiseEventFromUI(this, ev_onresult, RESULT_CODE, Integer.toString(result));
		else monitor.onResult(RESULT_CODE, Integer.toString(result));
		return(result);
	}
	
	public int RunCommand(final BA ba, final String command, final String eventName) {
		// Blocks until the command ends and returns its code after the result event has been
		// raised.
		return(runCommandSync(ba, command, eventName, false));
	}
	
	public void RunCommandAsync(final BA ba, final String command, final String eventName) {
		// The code from runCommandSync is discarded here, so callers learn it only from the result
		// event. Any exception is logged with BA.Log rather than rethrown, and the task id is the
		// current time in milliseconds cut down to an int.
		BA.submitRunnable(new Runnable()
	    {
			@Override
			public final void run()
			{
				 try
		         {
					runCommandSync(ba, command, eventName, true);
		         } catch (Exception ex)
		         {
		           BA.Log(ex.toString());
		         }
			}
	    }, this, (int) System.currentTimeMillis());
	}
	
	public static void CancelCommand()
	{
		// Static, so it is tied to no particular instance or command; it only calls
		// P7zipUtils.sendBreak.
		P7zipUtils.sendBreak();
	}
}
