/*
 * Decodes QR codes from a ZXing BinaryBitmap through the Reader interface by passing the work to a
 * lazily built array of delegate readers. Both decode overloads call decodeInternal, which calls
 * InitHints to build the array on first use, tries each reader in turn and returns the first
 * result. reset is passed on to the delegates once they exist.
 */
package com.ixleria.pc.vie2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class QRcodeReader implements Reader 
{
	private Map<DecodeHintType, ?> hints = null;
	private Reader[] readers = null;

	public QRcodeReader()
	{
	}
	
	@Override
	public final Result decode(BinaryBitmap image) throws NotFoundException 
	{
		return decodeInternal(image);
	}

	@Override
	public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException 
	{
		// The hints argument is not used; each delegate receives the hints field, which stays
		// null.
		return decodeInternal(image);
	}

	@Override
	public void reset() 
	{
		if(readers != null)
		{
			for (Reader reader : readers) 
			{
				reader.reset();
			}
		}
	}
	
	public void InitHints()
	{
		// The array is built only once, so repeated decodes and reset all work on the same single
		// QRCodeReader.
		if(readers == null)
		{
			Collection<Reader> readers = new ArrayList<Reader>();
			readers.add(new QRCodeReader());
			this.readers = readers.toArray(new Reader[readers.size()]);
		}
	}
	
	private Result decodeInternal(BinaryBitmap image) throws NotFoundException 
	{
		InitHints();
		
		if (readers != null) 
		{
			for (Reader reader : readers) 
			{
				// The first reader that decodes returns at once; any ReaderException, such as a
				// checksum or format failure, moves on to the next reader.
				try 
				{
					return reader.decode(image, hints);
				} 
				catch (ReaderException re) 
				{
					// continue
				}
			}
		}

		// Reached only when every reader has failed.
		throw NotFoundException.getNotFoundInstance();
	}

}
