/*
 * Copies, moves and streams whole directory trees. getAllFile flattens a tree into a list of
 * regular files, and every other routine walks that list. moveTree rewrites each file under the
 * destination at the same relative path, then deletes the source file. send writes the total byte
 * size, the file count and then, per file, its relative name, length and bytes. recv reads that
 * exact sequence back under a base directory, so the two methods must keep the same field order.
 */
package ralmelor.games.net.update;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class DirectoryCopy
{

	public static void main(String[] args)
	{
		new DirectoryCopy();
	}
	/**
	 * 将源目录下的所有文件移动到目的目录下，源目录下不再含有源文件
	 * 移动动作不受超期时间限制。
	 * @param srcDir
	 * @param dstDir
	 */
	public static void moveTree(File srcDir, File dstDir)
	{
		try
		{
			// Relative names are cut from absolute paths by this prefix length; e.g. source
			// "/a/src" and file "/a/src/x/y.txt" give "x/y.txt".
			String path = srcDir.getAbsolutePath();
			if (path == null)
			{
				path = "";
			}
			
			String dstPath = dstDir.getAbsolutePath();
			if (dstPath == null)
			{
				dstPath = "";
			}
			
			Vector files = new Vector();
			getAllFile(srcDir, files);

			int maxSize = 8192;
			byte[] buffer = new byte[maxSize];
			int len = 0;

			int i = 0;
			
			File f = null;


			File fd = null;
			
			Iterator it = files.iterator();
			
			while (it.hasNext())
			{
				f = (File)it.next();
				
				String fName = f.getAbsolutePath();

				String subName = fName.substring(path.length() + 1, fName.length());
				
				FileInputStream fr = new FileInputStream(f);
				long readed = 0;
				
				fd = new File(dstPath + "/" + subName);
				if (fd.exists())
				{
					fd.delete();
				}
				// mkdirs creates the parent directories and also the target path as a directory;
				// deleting that empty leaf right after lets createNewFile make a plain file there.
				fd.mkdirs();
				fd.delete();	//删除空目录
				fd.createNewFile();
				
				FileOutputStream fw = new FileOutputStream(fd);
				
				// Copies until the byte count reaches the source length measured at this point.
				while (readed < f.length())
				{
					
					len = fr.read (buffer);
					
					fw.write(buffer, 0, len);
					
					readed += len;
				}
				
				fr.close();
				fw.close();
				
				// The source file is deleted only after both streams close; directories in the
				// source tree are left in place.
				f.delete();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    
    public static void send(File f, DataOutputStream fw, boolean sleep, long sleepBlockSize, long sleepTime, ProcessReport report)
    {
    	try
    	{
    		String path = f.getAbsolutePath();
    		if (path == null)
    		{
    			path = "";
    		}
 

    		// The total and count here come from the same recursive walk as getAllFile, so the
    		// count matches the number of entries sent below.
    		long totalLength = dirSize(f);

    		//发送总包长
    		fw.writeLong(totalLength);
    		
    		if (report != null)
    		{
    			report.setTotal(totalLength);
    		}
    		
    		//发送总文件数
    		fw.writeLong(dirFileCount(f));
    		
    		Vector files = new Vector();
    		getAllFile(f, files);

    		int maxSize = 8192;
    		byte[] buffer = new byte[maxSize];
    		int len = 0;
    		
    		int i = 0;
    		
    		long readed = 0;
    		long allReaded = 0;
    		long count = 0;
    		
    		Iterator it = files.iterator();
    		
    		while (it.hasNext())
    		{
    			File fd = (File)it.next();

    			
    			String fName = fd.getAbsolutePath();

    			String subName = fName.substring(path.length() + 1, fName.length());

    			// Per-file header: the name relative to f, then the byte length, then exactly that
    			// many raw bytes.
    			fw.writeUTF(subName);
    			
    			//发送单个文件的长度
    			fw.writeLong(fd.length());
    			
    			FileInputStream fr = new FileInputStream(fd);
    			
    			readed = 0;
    			
    			while (readed < fd.length())
    			{
	    			
	       			len = fr.read (buffer);
	    			fw.write(buffer, 0, len);
	
	    			readed += len;
	    			allReaded += len;
	    			
	    			// Progress is cumulative across all files, so the last report equals the sum
	    			// of file lengths.
	    			if (report != null)
	    			{
	    				report.reportCurrent(allReaded);
	    			}
	    			
	    			
	    			if (count > sleepBlockSize)
	    			{
	    				if (sleep)
	    				{
	    					try
	    					{
								Thread.sleep(sleepTime);
							} catch (InterruptedException e)
							{
							}
	    				}
	    				
	    				count = 0;
	    			}
    			}
    			

    			fr.close();
    		}
    		
    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		// Failures are rethrown unchecked, so the caller sees an aborted transfer rather than
    		// a silent one.
    		throw new RuntimeException(e);
    	}
    }
    
    public static void recv(File f, DataInputStream fr, ProcessReport report)
    {
    	try
    	{
			long totalLength = fr.readLong();
    		
			if (report != null)
			{
				report.setTotal(totalLength);
			}
			
			long readed = 0;
			long allReaded = 0;
			
			long files = fr.readLong();

    		int maxSize = 8192;
    		byte[] buffer = new byte[maxSize];
    		int len = 0;
    		
    		int part = 0;
    		
    		
			String path = f.getCanonicalPath();
			String basePrefix = path.endsWith(File.separator) ? path : path + File.separator;

			// Runs once for each file announced in the header, reading name, length and content in
			// the order send writes them.
			for (long k=0; k<files; k++)
			{
	    		String fName = fr.readUTF();
	    		long fLength = fr.readLong();
	    		
    			readed = 0;
    			
    			File fd = new File(path + "/" + fName);
    			
    			// Resolves the received name and throws if it lands outside the base directory,
    			// e.g. a name "../x" fails this check.
    			if (!fd.getCanonicalPath().startsWith(basePrefix))
    			{
    				throw new IOException("Invalid file name: " + fName);
    			}
    			
    			if (fd.exists())
    			{
    				fd.delete();		//删除已存在的文件
    			}
    			fd.mkdirs();
    			fd.delete();	//删除同名目录
    			fd.createNewFile();
    			
    			FileOutputStream fw = new FileOutputStream(fd);
    			
    			while (readed < fLength)
    			{
    				
    				// Caps each read at the bytes left in the current file so the next file's
    				// header is not consumed; e.g. a length of 10000 reads 8192, then 1808.
    				part = buffer.length;
    				if (fLength - readed < buffer.length)
    				{
    					part = (int)(fLength - readed);
    					if (part < 0)
    					{
    						part = 0;
    					}
    				}
    				
	    			len = fr.read(buffer, 0, part);
	    			fw.write(buffer, 0, len);
	
	    			readed += len;
	    			allReaded += len;
	    			
	    			if (report != null)
	    			{
	    				report.reportCurrent(allReaded);
	    			}
    			}

    			fw.close();
    			
    		}    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		throw new RuntimeException(e);
    	}
    }
    
    
    /**
     * Appends only regular files, depth first, so empty directories produce no entries.
     */
    public static void getAllFile(File f, Vector<File> files)
    {
    	try
    	{
	    	if (f.isFile())
	    	{
	    		files.add(f);
	    	}
	    	else if (f.isDirectory())
	    	{
	    		String[] fs = f.list();
	    		for (int i=0; i<fs.length; i++)
	    		{
	    			getAllFile(new File(f, fs[i]), files);
	    		}
	    	}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Counts regular files the same way getAllFile collects them; an exception prints and returns
     * the partial count.
     */
    public static long dirFileCount(File f)
    {
    	long ret = 0;
    	try
    	{
    		if (f.isFile())
    		{
    			ret = 1;
    		}
    		else if (f.isDirectory())
    		{
    			String[] fs = f.list();
    			for (int i=0; i<fs.length; i++)
    			{
    				ret += dirFileCount(new File(f, fs[i]));
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return ret;
    }
    
    
    /**
     * Sums the lengths of every regular file under f; for a single file this is simply its length.
     */
    public static long dirSize(File f)
    {
    	long ret = 0;
    	
    	try
    	{
    		if (f.isFile())
    		{
    			ret = f.length();
    		}
    		else if (f.isDirectory())
    		{
    			String[] fs = f.list();
    			for (int i=0; i<fs.length; i++)
    			{
    				ret += dirSize(new File(f, fs[i]));
    			}
    		}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return ret;
    }
}
