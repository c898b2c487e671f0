/*
 * Singleton helper that shows long or short toasts and a one-button alert dialog for a given
 * activity. The dialog is built inside a function passed to AU.uiRun together with the activity.
 * Pressing Ok runs an optional callback.
 */
package com.torlenex.smartec.android.client.system.alertHelp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;

@Singleton
public class AlertHelper
{

    public void showToast( String msg , Activity activity )
    {
        Toast.makeText( activity ,msg, Toast.LENGTH_LONG ).show();
    }

    public void showShortToast( String msg , Activity activity )
    {
        Toast.makeText( activity ,msg, Toast.LENGTH_SHORT ).show();
    }

    public void showAlert( String title , String message , Activity activity )
    {
        // Passes a null callback, so pressing Ok only closes the dialog.
        showAlert( title , message , null, activity );
    }

    public void showAlert( final String title , final String message , final f callback , final Activity activity )
    {
        // The parameters are final so the anonymous function can capture them; the builder is
        // created and shown only when that function runs.
        AU.uiRun(new f() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                builder .setTitle( title );
                builder.setMessage( message );
                builder.setNeutralButton( "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if( null != callback ){
                            callback.run();
                        }
                    }

                });
                builder.show();
            }
        } , activity );
    }

}
