/*
 * Keeps a list of PhotoWallModel items shown in a four-column grid by PictureAdapter, where an
 * item flagged isAdd is a placeholder drawn as the add button and kept at the end of the list.
 * Callers set the limit with setMaxNum and the listener with setListener, then fill the list with
 * setImages or addAddPlaceholder. addImage, addImages and removeImage change that same list in
 * place, dropping the placeholder when maxNum is reached and restoring it after a removal, then
 * notify the adapter. The getters read pictures, counts and comma-joined ids back out, leaving the
 * placeholder out.
 */
package cn.taldanor.dt.componentservice.widget.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.componentservice.R;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.adapter.PictureAdapter;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.taldanor.dt.componentservice.widget.img.listener.AddMorePictureListener;
import cn.taldanor.dt.componentservice.widget.img.listener.UploadImageListener;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;

/***
 * 公用布局-九宫格图片
 */
public class ItemPictureView extends FrameLayout implements UploadImageListener {

    private PictureAdapter adapter;
    private RecyclerViewWidget recyclerView;
    /**
     * Shared with the adapter by reference after setImages or addAddPlaceholder, so in-place
     * changes here only need a notify call.
     */
    private ArrayList<PhotoWallModel> pictures = new ArrayList<>();
    /**
     * Counts the placeholder: the add and remove methods compare the full list size, placeholder
     * included, against this.
     */
    public int maxNum = 9;
    private Context context;
    private View rootView;
    /**
     * Collects the id of each removed picture followed by a comma; stays null until the first
     * removal.
     */
    private StringBuffer removedIds;

    /**
     * Set only from the picture_width attribute; a nonzero value picks the adapter constructor
     * with the 75px item layout.
     */
    private float pictureWidth = 0f;

    /**
     * Built from code with no attributes, so pictureWidth stays 0 and the adapter uses the default
     * item layout.
     */
    public ItemPictureView(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.common_item_gride_picture, this);
        recyclerView = (RecyclerViewWidget) rootView.findViewById(R.id.rv_picture_list);
        recyclerView.setNestedScrollingEnabled(false);
        this.context = context;
        setupRecyclerView();
    }


    public ItemPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before setupRecyclerView, because the width read here decides which adapter
        // gets built.
        readAttributes(context, attrs);
        rootView = View.inflate(context, R.layout.common_item_gride_picture, this);
        recyclerView = (RecyclerViewWidget) rootView.findViewById(R.id.rv_picture_list);
        recyclerView.setNestedScrollingEnabled(false);
        this.context = context;
        setupRecyclerView();
    }

    public void setListener(AddMorePictureListener addListener) {
        // bindPictureView also builds the layout params that every cell is given when bound, so
        // call this before items are shown.
        adapter.bindPictureView(addListener, this);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // Also caps how many cells the adapter shows; until a limit is set it stays 0 and
        // getItemCount returns 0.
        adapter.setLoadMoreLimit(maxNum, false);
    }

    public void setMaxNum(int maxNum, boolean showLoadMore) {
        this.maxNum = maxNum;
        adapter.setLoadMoreLimit(maxNum, showLoadMore);
    }

    public void setListener(AddMorePictureListener addListener, boolean deletable) {
        adapter.bindPictureView(addListener, this);
        adapter.setDeletable(deletable);
    }

    private void readAttributes(Context ctx, AttributeSet attrs) {
        // Only the indices set in the XML are visited, and only picture_width is read; recycle
        // releases the TypedArray afterwards.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.ItemPictureView);
        int attrCount = ta.getIndexCount();

        for (int i = 0; i < attrCount; i++) {
            final int attr = ta.getIndex(i);
            if (attr == R.styleable.ItemPictureView_picture_width) {
                pictureWidth = ta.getDimension(attr, 0);
            }
        }
        ta.recycle();
    }

    /**
     * 初始化recyclerView视图，设置九宫格展示方式
     */
    public void setupRecyclerView() {
        if (pictureWidth != 0) {
            adapter = new PictureAdapter(context, pictureWidth);
        } else {
            adapter = new PictureAdapter(context);
        }
        // Four cells per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setUploadListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The position indexes pictures directly. The placeholder is skipped, and because
                // it is last, each photo's index is the same in the list from getPictureModelAdd.
                if (pictures.get(position) != null && !pictures.get(position).isAdd()) {
                    ActivityRouter.showPhotoWall((BaseActivity) context, position, getPictureModelAdd());
                }
            }
        });
    }

    public void setUploadType(int type) {
        // The type is handed to every later upload the adapter starts.
        if (adapter != null) {
            adapter.setUploadType(type);
        }
    }

    /**
     * 增加一个加号占位符
     */
    public void addAddPlaceholder() {
        PhotoWallModel pictureModel = new PhotoWallModel();
        // Status -1 is what allUploaded and getUploadId treat as finished, so the placeholder
        // never makes allUploaded false.
        pictureModel.setUploadStatus(-1);
        pictureModel.setAdd(true);
        pictures.add(pictureModel);
        adapter.setDatas(pictures);
        LogUtils.debug("----------------list", pictures.size() + "");
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置图片
     *
     * @param pictures 模型列表
     */
    public void setImages(ArrayList<PhotoWallModel> pictures) {
        // Keeps the caller's list itself, so later add and remove calls change that list too.
        this.pictures = pictures;
        adapter.setDatas(pictures);
        adapter.notifyDataSetChanged();

    }

    /**
     * 添加多张图片
     *
     * @param pictures 模型列表
     */
    public void addImages(ArrayList<PhotoWallModel> pictures) {
        int pictureNum = this.pictures.size();
        //超出maxNum时移除末尾的加号占位
        if (pictures.size() + pictureNum > maxNum) {
            // Example with maxNum 9: 7 photos plus the placeholder (size 8) and 3 new ones gives
            // 11 > 9, so the placeholder goes and the list ends with 10 photos and no add button.
            this.pictures.remove(this.pictures.size() - 1);
            this.pictures.addAll(this.pictures.size(), pictures);
            // The old placeholder slot now holds the first new picture and the list has grown, so
            // the whole data set is refreshed.
            adapter.notifyDataSetChanged();
        } else {
            // Inserts before the placeholder. Example: 3 photos plus the placeholder (size 4) and
            // 2 new ones go in at index 3, and cells 3 to 4 are reported as inserted.
            this.pictures.addAll(this.pictures.size() - 1, pictures);
            adapter.notifyItemRangeInserted(pictureNum - 1, pictures.size());
        }

    }

    /**
     * 增加一个图片
     *
     * @param pictureModel 图片模型
     */
    public void addImage(PhotoWallModel pictureModel) {
        //达到maxNum时移除末尾的加号占位
        if (this.pictures.size() == maxNum) {
            // Example with maxNum 9: 8 photos plus the placeholder make size 9, so the placeholder
            // is replaced and the list holds 9 photos.
            this.pictures.remove(this.pictures.size() - 1);
            this.pictures.add(pictureModel);
        } else {
            // Assumes the last item is the placeholder and inserts just before it.
            this.pictures.add(this.pictures.size() - 1, pictureModel);
        }

        adapter.notifyDataSetChanged();

    }


    /**
     * 移除图片
     */
    public void removeImage(PhotoWallModel pictureModel) {
        //若已达到maxNum张，且当前最后一张图片不是新增图片，则增加一个新增图片,用于显示新增按钮
        if (pictures.size() >= maxNum && !pictures.get(pictures.size() - 1).isAdd()) {
            // Example with maxNum 9: with 9 photos and no placeholder, a placeholder is appended
            // first (size 10), and removing one photo leaves 8 photos plus the add button.
            PhotoWallModel addModel = new PhotoWallModel();
            addModel.setUploadStatus(-1);
            addModel.setAdd(true);
            pictures.add(addModel);
        }
        // Removes the first element equal to the model, after the placeholder check above.
        pictures.remove(pictureModel);
        if (removedIds == null) {
            removedIds = new StringBuffer();
        }

        removedIds.append(pictureModel.getId()).append(",");
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取移除一些对象在服务器的id
     */
    public String getRemoveImage() {
        if (removedIds != null) {
            // Drops the trailing comma, so "12,34," becomes "12,34".
            if (StringUtils.isValidString(removedIds.substring(0, removedIds.length() - 1).toString())) {
                return removedIds.substring(0, removedIds.length() - 1).toString();
            } else {
                return "";
            }

        } else {
            return "";
        }

    }


    /**
     * 判断图片是否都上传完毕
     */
    public boolean allUploaded() {
        // An empty list returns true; any item whose status is not -1 makes it false.
        boolean uploaded = true;
        for (PhotoWallModel model : pictures) {
            if (model.getUploadStatus() != -1) {
                uploaded = false;
                break;
            }
        }
        return uploaded;
    }

    @Override
    public void uploadSucceed(String id) {
        // 上传成功时无需额外处理
    }

    public ArrayList<PhotoWallModel> getPictureModel() {
        // Changes the live list: a trailing placeholder is removed from it, not from a copy. A
        // list of zero or one element returns null.
        if (pictures != null && pictures.size() > 1) {
            //判断若最后一张图片是自增图片，则去掉
            if (pictures.get(pictures.size() - 1).isAdd()) {
                pictures.remove(pictures.size() - 1);
            }
            return pictures;
        } else {
            return null;
        }
    }

    public ArrayList<PhotoWallModel> getPictureModelAdd() {
        ArrayList<PhotoWallModel> tempList = null;
        if (pictures != null && pictures.size() > 0) {
            // A shallow copy, so the placeholder is removed only from the copy and stays in the
            // grid.
            tempList = (ArrayList<PhotoWallModel>) pictures.clone();
            //判断若最后一张图片是自增图片，则去掉
            if (tempList.get(tempList.size() - 1).isAdd()) {
                tempList.remove(tempList.size() - 1);
            }
        }
        return tempList;
    }


    /***
     * 返回此时填入图的数目
     */
    public int getPictureNum() {
        // Example: 4 photos plus the placeholder gives 4. A list with only one element gives 0.
        if (pictures != null && pictures.size() > 1) {
            //判断若最后一张图片是自增图片，则不计入
            if (pictures.get(pictures.size() - 1).isAdd()) {
                return pictures.size() - 1;
            } else {
                return pictures.size();
            }
        } else {
            return 0;
        }
    }

    /**
     * 获取上传成功图片的id
     */
    public String getUploadId() {
        String Ids;
        // Joins the ids of non-placeholder items with status -1, so 2 such items with ids 5 and 7
        // give "5,7". A list of zero or one element gives "".
        if (pictures != null && pictures.size() > 1) {
            StringBuffer upLoadId = new StringBuffer();
            for (PhotoWallModel model : pictures) {
                if (model.getUploadStatus() == -1 && !model.isAdd()) {
                    upLoadId.append(model.getId()).append(",");
                }
            }

            // Strips the trailing comma; when no item matched, the buffer is empty and the result
            // is "".
            if (upLoadId.length() > 0 && StringUtils.isValidString(upLoadId.substring(0, upLoadId.length() - 1).toString())) {
                Ids = upLoadId.substring(0, upLoadId.length() - 1).toString();
            } else {
                Ids = "";
            }

            return Ids;
        } else {
            return "";
        }
    }


}
