/*
 * Renders a file message as an icon and a name, plus either a size label or a transfer progress
 * bar, and opens the file's remote URL in a PDF viewer when tapped. inflateContentView looks up
 * the four views once. bindContentView caches the FileAttachment in msgAttachment, sets the icon
 * and name, then chooses the size label when a local path exists and otherwise switches on the
 * attachment status. The private helpers read the cached msgAttachment, so they only work after
 * bindContentView has set it for the current message.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;

import com.daldaro.basefeature.common.utils.ImageTransformerHolder;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.taldanor.FileIcons;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

/**
 * 文件消息项
 */
public class TocuredtMsgViewHolderFile extends MsgViewHolderBase {
    private static final String TAG = "TocuredtMsgViewHolder";
    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;

    /**
     * Set at the start of each bind; initDisplay, loadImageView and updateFileStatusLabel all read
     * it.
     */
    private FileAttachment msgAttachment;

    public TocuredtMsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.consultation_nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    /**
     * 数据展示
     */
    @Override
    protected void bindContentView() {
        //获取文件对象
        msgAttachment = (FileAttachment) message.getAttachment();
        //本地路径
        String path = msgAttachment.getPath();
        //初始化展示图片
        initDisplay();
        //如果文件有本地路径
        if (!TextUtils.isEmpty(path)) {
            // A non-empty local path takes priority over the status, so even a message marked
            // transferring shows its size instead of the progress bar.
            loadImageView();
        } else {
            //根据状态处理文件展示
            AttachStatusEnum status = message.getAttachStatus();
            // Switching on a null status would throw NullPointerException.
            switch (status) {
                //文件无状态
                case def:
                    updateFileStatusLabel();
                    break;
                //文件下载中状态
                case transferring:
                    // The label and the progress bar are shown one at a time; here the bar
                    // replaces the label.
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The fraction is scaled and truncated, so a returned 0.456 becomes 45.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
                //文件传输完成或失败
                case transferred:
                case fail:
                    // Finished and failed transfers look the same as the default state: the size
                    // label with the bar hidden.
                    updateFileStatusLabel();
                    break;
                // Other statuses change no visibility, so a recycled holder keeps what the
                // previous bind left.
                default:
                    break;
            }
        }
    }

    /**
     * 如果文件在本地，则加载显示该文件的大小
     */
    private void loadImageView() {
        // Same result as updateFileStatusLabel except the text has no trailing spaces.
        fileStatusLabel.setVisibility(View.VISIBLE);
        float fileSize = ImageTransformerHolder.convertFileSize(msgAttachment.getSize());
        // The float is shown in its default string form, for example 1.5.
        fileStatusLabel.setText("" + fileSize);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 初始化文件展示图片,
     */
    private void initDisplay() {
        //根据文件的文件名区分展示那种文件
        int smallIconResId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        // The icon is picked from the display name alone, not from the path or the extension
        // field.
        fileIcon.setImageResource(smallIconResId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * 更新文件大小
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        float fileSize = ImageTransformerHolder.convertFileSize(msgAttachment.getSize());
        // Appends two spaces after the number, unlike loadImageView.
        fileStatusLabel.setText(fileSize + "  ");
    }

    /**
     * 点击事件重写
     */
    @Override
    protected void onItemClick() {
        // Reads the attachment from the message again instead of using msgAttachment.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        LogUtils.info(TAG, "---->" + attachment.getDisplayName());
        LogUtils.info(TAG, "---->" + attachment.getExtension());
        LogUtils.info(TAG, "---->" + attachment.getFileName());
        LogUtils.info(TAG, "---->" + attachment.getPath());
        LogUtils.info(TAG, "---->" + attachment.getUrl());
        LogUtils.info(TAG, "---->" + attachment.getThumbPath());
        LogUtils.info(TAG, "---->" + attachment.getPathForSave());
        // Always opens the remote URL, even when a local copy exists at getPath.
        ActivityRouter.openPdf(attachment.getUrl(), attachment.getDisplayName());
    }

    @Override
    protected int leftBackground() {
        // Overrides the base holder's bubble background for left-side messages.
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        // Overrides the base holder's bubble background for right-side messages.
        return R.drawable.nim_message_right_blue_bg;
    }
}
