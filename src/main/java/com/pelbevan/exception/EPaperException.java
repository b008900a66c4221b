/*
 * Checked exception declared by the model methods; getErrorMessage overwrites the message given to
 * the constructor with Constants.EXCEPTION_MESSAGE and returns it, ignoring its argument.
 */
package com.pelbevan.exception;

import com.pelbevan.constants.Constants;

public class EPaperException extends Exception
{

	private static final long serialVersionUID = 6482504231588717653L;
	private String errorMessage;

	public EPaperException(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage(Exception e)
	{
		errorMessage = Constants.EXCEPTION_MESSAGE;
		return errorMessage;
	}

}
