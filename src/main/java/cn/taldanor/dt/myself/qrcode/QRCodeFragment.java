/*
 * Shows the current user's QR code card as a dialog and lets the user save the card to the photo
 * album. newInstance stores the image url in the arguments; onCreate reads it back and fetches the
 * current user; onCreateDialog inflates the layout, fills in name, department and hospital, loads
 * the avatar and QR image, and wires the close and save buttons. Save clicks go through
 * getQRCodeBitmap, which hands a QRCodeBitmapClosure to AbsoluteAspect.checkClick; running that
 * closure calls saveBitmapToAlbum, which renders the card layout and writes it out. Close clicks
 * go through QRCodeFragment$3 to the OnQrCodeDialogListener.
 */
package cn.taldanor.dt.myself.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.BitmapUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commlibrary.h.LogUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QRCodeFragment extends DialogFragment {

    private String url;
    private UserInfo doctor;

    QRCodeFragment.OnQrCodeDialogListener dialogListener;
    private OnDismissListener dismissListener;

    public static QRCodeFragment newInstance(String url) {
        QRCodeFragment qrCodeDialog2 = new QRCodeFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        qrCodeDialog2.setArguments(args);

        return qrCodeDialog2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is created without newInstance, url stays null.
        if (getArguments() != null) {
            url = getArguments().getString("KEY_URL");
        }
        UserControl userControl = new UserControl();
        // doctor is dereferenced unconditionally in onCreateDialog, so a current user is required
        // when the dialog is built.
        doctor = userControl.currentUser();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.myself_fragment_qr_code, null);
        dialog.setContentView(rootView);
        // Touches outside do not dismiss the dialog; closing goes through the close button.
        dialog.setCanceledOnTouchOutside(false);

        ImageView ivUserHead = rootView.findViewById(R.id.iv_head);
        TextView tvDoctorName = rootView.findViewById(R.id.tv_doctor_name);
        TextView tvDoctorProfession = rootView.findViewById(R.id.tv_doctor_profession);
        TextView tvDoctorHospital = rootView.findViewById(R.id.tv_doctor_hospital);
        final ImageView qrCodeImage = rootView.findViewById(R.id.iv_qr_code);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        final ImageView qrCodeLogo = rootView.findViewById(R.id.iv_qr_logo);

        // 头像
        ImageLoader2.getInstance().loadWithFallback(getActivity(), doctor.getUserName(), ivUserHead);

        tvDoctorName.setText(doctor.getNickName());
        tvDoctorProfession.setText(FormatUtils.removePrefixes(doctor.getDepartment()));
        tvDoctorHospital.setText(doctor.getHospital());


        // The loaded drawable is applied in onResourceReady, which also reveals the logo, so the
        // logo appears only once the QR image has arrived.
        ImageLoader2.getInstance().loadIntoTarget(getActivity(), this.url, new ImageViewTarget<GlideDrawable>(qrCodeImage) {
            @Override
            protected void setResource(@NonNull GlideDrawable resource) {

            }

            @Override
            public void onResourceReady(GlideDrawable resource,
                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                qrCodeImage.setImageDrawable(resource);
                qrCodeLogo.setVisibility(View.VISIBLE);
            }
        });


        // closeClickListener is an instance field initializer, so it is already set before any
        // lifecycle method runs.
        ivClose.setOnClickListener(closeClickListener);

        final LinearLayout qrCodeLayout = rootView.findViewById(R.id.ll_qr_code);
        View btnQrCodeSave = rootView.findViewById(R.id.btn_qr_code_save);
        btnQrCodeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the card layout is passed, so the saved image covers that layout rather
                // than the whole dialog.
                getQRCodeBitmap(getActivity(), qrCodeLayout);
            }
        });

        return dialog;
    }

    static final void saveBitmapToAlbum(QRCodeFragment qrCodeFragment, Activity activity, View dView, JoinPoint joinPoint) {
        //此处获取的即为截屏图片
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // Copying from the drawing cache gives a bitmap independent of the view's cache.
        Bitmap bitmap = Bitmap.createBitmap(dView.getDrawingCache());
        if (bitmap != null) {
            try {
                String AppPhoto = AppConfig.getPhotoDir() + File.separator;
                // The file name is fixed, so each save overwrites the previous image in the photo
                // directory.
                String img = AppPhoto + "qr_follow_up.png";
                File mShareFile = new File(img);
                FileOutputStream fos = new FileOutputStream(mShareFile);
                // PNG is lossless, so the quality argument of 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                BitmapUtils.saveImageToGallery(activity, mShareFile);
                ToastUtils.showToast("图片已保存至相册");

                LogUtils.info("QRCodeFragment", "二维码保存完成");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener is optional; the dismissal itself is handled by super.onDismiss
        // regardless.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    public void setDialogListener(QRCodeFragment.OnQrCodeDialogListener lisntener) {
        this.dialogListener = lisntener;
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show be called after the activity has saved its state
        // without an IllegalStateException, at the cost that the add may be lost if the state is
        // restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * dismiss回调
     */
    public interface OnDismissListener {
        void onDismiss(QRCodeFragment qrCodeDialog2);
    }

    /**
     * 关闭
     */
    public interface OnQrCodeDialogListener {
        void close();
    }

    View.OnClickListener closeClickListener = new QRCodeFragment$3(this);

    @ClickTrack(actionId = "10", desc = "首页-二维码保存")
    private void getQRCodeBitmap(Activity activity, View dView) {
        try {
            // The join point records this fragment plus both arguments, and the closure state
            // repeats them in the order QRCodeBitmapClosure.run reads them.
            ProceedingJoinPoint closure = new QRCodeBitmapClosure(new Object[]{this, activity, dView, Factory.makeJP(qrCodeBitmapStaticPart, this, this, activity, dView)}).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickTrackAnnotation;
            if (annotation == null) {
                // getDeclaredMethod is used because getQRCodeBitmap is private; the result is
                // cached in this class's own static field, separate from the one in
                // QRCodeFragment$3.
                annotation = QRCodeFragment.class.getDeclaredMethod("getQRCodeBitmap", new Class[]{Activity.class, View.class}).getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(closure, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }


    /**
     * Declared with an initializer before the static block, so the block's assignment in
     * initJoinPoints is the one that remains.
     */
    private static JoinPoint.StaticPart qrCodeBitmapStaticPart = null;
    private static Annotation clickTrackAnnotation;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("QRCodeFragment.java", QRCodeFragment.class);
        // The modifiers string "2" matches Modifier.PRIVATE, and the parameter types and names are
        // colon-separated in the same order as the method's parameters.
        qrCodeBitmapStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getQRCodeBitmap", "cn.taldanor.dt.myself.qrcode.QRCodeFragment", "android.app.Activity:android.view.View", "activity:dView", "", "void"), 185);
    }
}
