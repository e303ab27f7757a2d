/*
 * Shows an app-update prompt as a DialogFragment. The factory packs title, message and force flag
 * into the arguments, onCreate reads them back into fields, and onCreateDialog builds an untitled
 * dialog from them. Taps on the update button and close icon go through one shared click listener
 * to the caller's OnUpdateDialogListener, and every dismissal is reported to the optional
 * OnDismissListener. The update listener has to be set after getInstance, or taps only dismiss the
 * dialog.
 */
package cn.fendano.dt.comm.update;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendano.dt.R;

public class UpdateDialogFragment extends DialogFragment {
    private OnUpdateDialogListener mListener;
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MSG = "KEY_MSG";
    private static final String KEY_FORCE_UPDATE = "KEY_FORCE_UPDATE";
    private String title;
    private String msg;
    private boolean isForceUpdate;

    private OnDismissListener onDismissListener;

    /**
     * Values travel in the arguments Bundle rather than through setters because the framework
     * restores arguments when it recreates the fragment, while plain fields are lost.
     */
    public static UpdateDialogFragment getInstance(String title,String msg,boolean isForceUpdate){
        UpdateDialogFragment dialog=new UpdateDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_MSG,msg);
        bundle.putBoolean(KEY_FORCE_UPDATE,isForceUpdate);
        dialog.setArguments(bundle);
        return  dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and msg stay null and isForceUpdate stays false, so the dialog
        // shows empty text and keeps the close icon.
        if(null!=getArguments()){
            title=getArguments().getString(KEY_TITLE);
            msg=getArguments().getString(KEY_MSG);
            isForceUpdate=getArguments().getBoolean(KEY_FORCE_UPDATE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog  dialog=new Dialog(getActivity(),R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_app_update,null);
        dialog.setContentView(inflate);
        // Only touches outside the window are blocked; the back key still follows the fragment's
        // cancelable setting.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvUpdateTitle=(TextView)inflate.findViewById(R.id.tv_update_title);
        TextView tvUpdateMsg=(TextView)inflate.findViewById(R.id.tv_update_msg);

        Button btnUpdate=(Button)inflate.findViewById(R.id.btn_update);
        ImageView ivClose=(ImageView)inflate.findViewById(R.id.iv_close);

        tvUpdateTitle.setText(title);
        tvUpdateMsg.setText(msg);
        // A forced update hides the close icon, so the user cannot leave through it.
        if(isForceUpdate){
            ivClose.setVisibility(View.GONE);
        }
        btnUpdate.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for both dismiss() and cancellation, after the fragment's own cleanup.
        if(null!=onDismissListener){
            onDismissListener.onDismiss(this);
        }
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A dialog that the system recreated (rotation, process restore) has no listener:
            // it is closed, and the screen's own update check offers the update again.
            if (mListener == null) {
                dismiss();
                return;
            }
            switch (v.getId()){
                case R.id.btn_update:
                    mListener.update();
                    break;
                case R.id.iv_close:
                    mListener.close();
                    break;
                // Only the two views above get this listener here, so this branch treats any other
                // id as a close.
                default:
                    mListener.close();
                    break;
            }
        }
    };

    /**
     * Held only in a field, so it is gone after recreation, which is the null case checked in
     * onClick.
     */
    public void setUpdateDialogListener(OnUpdateDialogListener mListener) {
        this.mListener = mListener;
    }

    public void setDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * The commit allows state loss, so showing after the state is saved does not throw; such an
     * add may be missing after a restore.
     */
    @Override
    public void show(FragmentManager fm,String tag){
        FragmentTransaction ft=fm.beginTransaction();
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
    }

    public interface  OnUpdateDialogListener{
        public void  update();
        public void  close();
    }

    public interface  OnDismissListener{
        public void  onDismiss(UpdateDialogFragment dialogFragment);
    }
}
