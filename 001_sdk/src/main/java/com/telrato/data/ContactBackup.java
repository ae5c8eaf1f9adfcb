/*
 * Record that passes "contactbackup" to the BaseRecord constructor and holds a backup file name
 * and a record count, which start as null and 0.
 */
package com.telrato.data;

public class ContactBackup extends BaseRecord
{
    private String fileName = null;
    private int recordCount = 0;

    public ContactBackup()
    {
            super("contactbackup");
    }

    public void setFileName(String fileName)
    {
            this.fileName = fileName;
    }
    
    public void setRecordCount(int recordCount)
    {
    	this.recordCount = recordCount;
    }
}
