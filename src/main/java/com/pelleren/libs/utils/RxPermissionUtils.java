/*
 * Requests Android runtime permissions and reports the outcome as a boolean through an
 * AddOnPermissions callback. Building an instance through Builder immediately runs a TedPermission
 * check with optional rationale and denial messages. The static request overloads instead go
 * through RxPermissions: an optional explanation dialog starts the request from its button, and a
 * denial with a deny message opens a dialog whose settings button opens this app's system settings
 * page.
 */
package com.pelleren.libs.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;

import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tbruyelle.rxpermissions.tedpermissions.PermissionListener;
import com.tbruyelle.rxpermissions.tedpermissions.TedPermission;

import java.util.ArrayList;

public class RxPermissionUtils {
  private Context mContext;
  private String[] permission;
  private String enterPermission,denyPermission;
  private AddOnPermissions onPermissions;
  /**
   * Shared by all instances; it stays non-null while an instance deny dialog is open and is reset
   * by either of its buttons, which is what blocks a second dialog.
   */
  private static AlertDialog.Builder builder;

  /**
   * A non-zero resource id replaces any text set for the same message, so zero means no resource.
   * The check starts inside the constructor, so Builder.build both creates the object and requests
   * the permissions.
   */
  private RxPermissionUtils(Builder builder){
    this.enterPermission = builder.enterPermission;
    this.denyPermission = builder.denyPermission;
    this.mContext = builder.mContext;
    this.permission = builder.permission;
    this.onPermissions = builder.onPermissions;
    int resDenyId = builder.resDenyId;
    int resEnterId = builder.resEnterId;

    if (resDenyId != 0)this.denyPermission = mContext.getString(resDenyId);
    if (resEnterId != 0)this.enterPermission = mContext.getString(resEnterId);
    build();
  }

  /**
   * Creates a fresh TedPermission on each call. The callback receives true from
   * onPermissionGranted and false from onPermissionDenied, whose list of denied permissions is
   * dropped; null messages are left unset on the check.
   */
  public void build(){

    TedPermission mPermission = new TedPermission(mContext);
    mPermission.setPermissionListener(new PermissionListener() {
      @Override
      public void onPermissionGranted() {
        if (onPermissions != null) onPermissions.isGranted(true);
      }

      @Override
      public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        if (onPermissions != null) onPermissions.isGranted(false);
      }
    });
    if (enterPermission != null) mPermission.setRationaleMessage(enterPermission);
    if (denyPermission != null) mPermission.setDeniedMessage(denyPermission);
    mPermission.setPermissions(this.permission);
    mPermission.check();
  }

  /**
   * Each setter stores one value and returns the builder for chaining; the context given to with
   * is used both for resource lookups and for the check itself.
   */
  public static final class Builder{
    private String enterPermission,denyPermission;
    private int resDenyId;
    private int resEnterId;
    private Context mContext;
    private AddOnPermissions onPermissions;
    private String[] permission;

    public Builder(){}

    public Builder enterPermission(String val) {
      enterPermission = val;
      return this;
    }

    public Builder denyPermission(String val) {
      denyPermission = val;
      return this;
    }

    /**
     * The int overloads set resource ids and the String overloads set text; when both are given
     * the resource wins.
     */
    public Builder denyPermission(int resDenyId) {
      this.resDenyId = resDenyId; return this;
    }

    public Builder enterPermission(int resEnterId) {
      this.resEnterId = resEnterId; return this;
    }

    public Builder with(Context val) {
      mContext = val;
      return this;
    }

    public Builder permissions(String... val) {
      permission = val;
      return this;
    }

    public Builder callback(AddOnPermissions onPermissions) {
      this.onPermissions = onPermissions;
      return this;
    }

    public RxPermissionUtils build() {
      return new RxPermissionUtils(this);
    }
  }

  /**
   * A grant goes straight to the callback. A denial with a deny message reports only once the user
   * presses one of the dialog's buttons.
   */
  private void request(){
    getInstance(mContext)
            .request(permission)
            .subscribe(granted -> {
              Logg.i("Received result " + granted);
              if (!granted){
                if (denyPermission != null){
                  try {
                    // only one deny dialog at a time
                    if (builder == null){
                      builder = new AlertDialog.Builder(mContext, R.style.DialogPermission);
                      builder.setMessage(denyPermission)
                              .setCancelable(false)
                              .setNegativeButton(mContext.getString(R.string.txt_close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                  builder = null;
                                  // granted is always false here, since this dialog is only built
                                  // on denial.
                                  if (onPermissions != null) onPermissions.isGranted(granted);
                                }
                              });

                      builder.setPositiveButton(mContext.getString(R.string.txt_setting), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          builder = null;
                          if (onPermissions != null) onPermissions.isGranted(granted);

                          try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.parse("package:" + mContext.getPackageName()));
                            mContext.startActivity(intent);
                          } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                          }
                        }
                      });

                      builder.show();
                    }
                  }catch (Exception e){ e.printStackTrace(); }
                }
              }else {
                if (onPermissions != null) onPermissions.isGranted(granted);
              }
            }, e -> {
              Logg.i("onError");
              if (onPermissions != null)onPermissions.Error();
              e.printStackTrace();
            }, () -> Logg.i("OnComplete"));
  }

  /**
   * The two nulls resolve to the five-argument public overload, so neither an explanation nor a
   * deny dialog is shown.
   */
  public static void request(Context mContext, AddOnPermissions onPermissions, String... permission){
    request(mContext,null,null,onPermissions,permission);
  }

  /**
   * Runs the RxPermissions request with the given dialog theme. On denial with a deny message the
   * dialog is shown, but the callback below still fires right away with the result rather than
   * waiting for a button; Close only dismisses the dialog.
   */
  private static void request(Context mContext,int style, String enterPermission,String denyPermission, AddOnPermissions onPermissions, String... permission){

    getInstance(mContext)
            .request(permission)
            .subscribe(granted -> {
                      Logg.i("Received result " + granted);
                      if (!granted && denyPermission != null){
                        try {
                          AlertDialog.Builder builder = new AlertDialog.Builder(mContext,style);
                          builder.setMessage(denyPermission)
                                  .setCancelable(false)
                                  .setNegativeButton(mContext.getString(R.string.txt_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                  });
                          builder.setPositiveButton(mContext.getString(R.string.txt_setting), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              try {
                                // The package: URI points at this app's own details page; if no
                                // activity handles it, the exception is printed and nothing else
                                // happens.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.parse("package:" + mContext.getPackageName()));
                                mContext.startActivity(intent);
                              } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                              }
                            }
                          });
                          builder.show();
                        }catch (Exception e){ e.printStackTrace(); }
                      }

                      onPermissions.isGranted(granted);
                    }, e -> {
                      Logg.i("onError");
                      onPermissions.Error();
                      e.printStackTrace();
                    }, () -> Logg.i("OnComplete"));
  }

  /**
   * With an explanation the request waits for the user: the dialog cannot be cancelled and its
   * only button, labelled confirm, starts the request. Without one, the request runs at once with
   * the default dialog theme.
   */
  public static void request(Context mContext,String enterPermission, String denyPermission, AddOnPermissions onPermissions, String... permission){

    if (enterPermission != null){

      try {
        new AlertDialog.Builder(mContext, R.style.DialogPermission).setMessage(enterPermission)
                .setCancelable(false)
                .setNegativeButton(mContext.getString(R.string.txt_confirm), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                    request(mContext,R.style.DialogPermission,enterPermission,denyPermission,onPermissions,permission);
                  }
                })
                .show();
      }catch (Exception e){
        e.printStackTrace();
        request(mContext,R.style.DialogPermission,enterPermission,denyPermission,onPermissions,permission);
      }
    }else {
      request(mContext,R.style.DialogPermission,null,denyPermission,onPermissions,permission);
    }
  }

  public static void request(Context mContext,String enterPermission, AddOnPermissions onPermissions, String... permission){
    request(mContext,enterPermission,null,onPermissions,permission);
  }

  /**
   * denyOnly skips the explanation dialog even when enterPermission is given; otherwise this
   * behaves like the five-argument overload.
   */
  public static void request(Context mContext,boolean denyOnly,String enterPermission,String denyPermission,
                            AddOnPermissions onPermissions, String... permission){

    if (denyOnly){
      request(mContext,R.style.DialogPermission,null,denyPermission,onPermissions,permission);
    }else{
      request(mContext,enterPermission,denyPermission,onPermissions,permission);
    }

  }

  /**
   * Fetches the RxPermissions object for the context and switches on its logging on every call.
   */
  private static RxPermissions getInstance(Context mContext){
    RxPermissions mRxPermissions = RxPermissions.getInstance(mContext);
    mRxPermissions.setLogging(true);
    return mRxPermissions;
  }
}
