/*
 * Static AWT and ImageIO helpers: beep sounds the default toolkit beep, and writeImage encodes a
 * rendered image onto a stream when the format name is "gif" or "png".
 */
package org.miterix.util;

import java.awt.Toolkit;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class ImageAndSound {
	public static void beep() {
		Toolkit t = Toolkit.getDefaultToolkit();
		t.beep();
	}
	
	/**
	 * The result is ImageIO.write's flag, which is false when no writer handles the format; format
	 * must be non-null because equals is called on it.
	 */
	public static boolean writeImage( RenderedImage im,String format,OutputStream o ) throws IOException {
		boolean bl = false;
		if(format.equals("gif")){
			bl = ImageIO.write(im,format,o);
		}else if(format.equals("png")){
			bl = ImageIO.write(im,format,o);
		}else if(format.equals("jpg")){
		}
		return bl;
	}
	
}
