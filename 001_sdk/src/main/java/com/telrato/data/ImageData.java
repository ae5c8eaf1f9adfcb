/*
 * Holds an image's name, content type and raw bytes. getBytes returns the same array reference as
 * getData, and setData stores the given array without copying it.
 */
package com.telrato.data;

import java.io.Serializable;

public class ImageData implements Serializable
{
		private String name = null;
		private String contentType = null;
		private byte[] data = null;
		
		public String getName()
		{
			return name;
		}
		
		public void setName(String name)
		{
			this.name = name;
		}
		
		public void setContentType(String contentType)
		{
			this.contentType = contentType;
		}
		
		public byte[] getData()
		{
			return data;
		}
		
		public void setData(byte[] data)
		{
			this.data = data;
		}

		public byte[] getBytes()
		{
			return getData();
		}
}
