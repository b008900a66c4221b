/*
 * Shows a titled alert with a single OK button for one activity. OK finishes that activity when
 * finishActivity is true. Otherwise it closes the alert and also dismisses customDialog when the
 * caller has assigned one.
 */
package com.pelbevan.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class Dialogs {

	private Activity acti;
	/**
	 * Read only at click time, so the caller may assign it after showMesageDialog and it will
	 * still be dismissed.
	 */
	public Dialog customDialog;

	public Dialogs(Activity activity) {
		this.acti = activity;
	}

	public void showMesageDialog(String title, String mesage,
			final boolean finishActivity) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(acti);
 
        // set title 
        alertDialog.setTitle(title);
        // set message
        alertDialog.setMessage(mesage);
        
        // set positive button: OK finishes the activity or closes the dialogs
        alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
        	if(finishActivity)
        	{

        		acti.finish();
        	}
        	else
        	{
        		dialog.cancel();
        		if(customDialog!=null)
        		{
        			customDialog.dismiss();
        		}
        	}
			
		    }
		});
        
        
        // show alert
        alertDialog.show();

	}

}
