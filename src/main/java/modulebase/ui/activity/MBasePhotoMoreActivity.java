/*
 * Adds a four-column grid of up to nine photos to the screen's content and keeps it in step with
 * their uploads. Each photo picked from the album becomes an AttaRes that holds only its local
 * path, and it is uploaded at once. Its path stays in loading until onBack reports the result,
 * which either fills in the entry's id and URL or drops the entry. The adapter reads photos and
 * loading directly, so each change to them is followed by a refresh. Subclasses set the upload's
 * module and type in uploadingRestRes and read the results through getIds and getUrls.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import basemodule.R;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

/**
 * Screen with a grid of up to 9 photos added to its content: "+" picks more from the album, each
 * is uploaded at once (uploadingRestRes sets the upload's type), a tap previews, a long tap
 * removes. getIds / getUrls give the uploaded attachments; getLoadingCount those still uploading.
 */
public class MBasePhotoMoreActivity extends MBaseNormalBar {
    /**
     * Limit on the photos held; both the album result and the "+" cell stop at it.
     */
    private static final int MAX = 9;
    protected ImageSelectManager imageSelectManager;
    private UploadingManager uploadingManager;
    /** The photos: uploaded (with id) or still loading (local path only). */
    private final List<AttaRes> photos = new ArrayList<>();
    /**
     * Local paths whose upload has not yet reported back; a path picked twice appears twice.
     */
    private final List<String> loading = new ArrayList<>();
    /**
     * When true, the grid has no "+" cell and no long-tap removal.
     */
    private boolean onlyShow;
    private RecyclerView photoRv;
    private PhotoAdapter adapter;

    public void initPhotoView() {
        initPhotoView(false);
    }

    /** Adds the grid below the content; onlyShow: no adding or removing. */
    public void initPhotoView(boolean onlyShow) {
        this.onlyShow = onlyShow;
        // The manager and the grid are created only once; later calls reuse them.
        if (imageSelectManager == null) {
            imageSelectManager = new ImageSelectManager(this);
        }
        if (photoRv == null) {
            photoRv = new RecyclerView(this);
            photoRv.setLayoutManager(new GridLayoutManager(this, 4));
            adapter = new PhotoAdapter();
            photoRv.setAdapter(adapter);
            // 12 dp in pixels, e.g. 24 px at density 2.
            int p = (int) (12 * getResources().getDisplayMetrics().density);
            photoRv.setPadding(p, p, p, p);
            // The grid is attached only when the content root is a ViewGroup; otherwise it is
            // built but never shown.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).addView(photoRv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Refreshes so that a changed onlyShow adds or hides the "+" cell.
        adapter.notifyDataSetChanged();
    }

    /** Shows attachments already saved. */
    public void setImageShow(List<AttaRes> attas) {
        // Replaces the list but leaves loading as it is, so uploads still running find no
        // placeholder when they report back.
        photos.clear();
        if (attas != null) {
            photos.addAll(attas);
        }
        // Before initPhotoView there is no adapter; the list is kept and shown once the grid is
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Sets the upload's module and type (e.g. setMedicalImageType). */
    protected void uploadingRestRes(UploadingManager uploadingManager) {
    }

    /** The keyboard should close (before picking). */
    protected void onInputHide() {
    }

    /**
     * Only uploaded photos have an id, so photos still uploading are left out.
     */
    public ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (AttaRes atta : photos) {
            if (atta.id != null) {
                ids.add(atta.id);
            }
        }
        return ids;
    }

    /**
     * getUrl falls back to the local path, so photos still uploading are included by their local
     * file.
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (AttaRes atta : photos) {
            if (atta.getUrl() != null) {
                urls.add(atta.getUrl());
            }
        }
        return urls;
    }

    public int getLoadingCount() {
        return loading.size();
    }

    private void upload(String path) {
        if (uploadingManager == null) {
            uploadingManager = new UploadingManager(this);
        }
        AttaRes atta = new AttaRes();
        atta.localUrl = path;
        // The placeholder is added before the request, so the grid shows it at once and onBack can
        // find it by path.
        photos.add(atta);
        loading.add(path);
        // The hook runs before each upload, so the subclass sets the module and type on the shared
        // manager every time.
        uploadingRestRes(uploadingManager);
        uploadingManager.setFile(new File(path));
        // The path goes along with the request; onBack receives it as other and uses it to match
        // the reply to its placeholder.
        uploadingManager.doRequest(path);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches only an entry that still has no id, so if the same path was picked twice, the first
     * unfinished entry is filled first.
     */
    private AttaRes findLocal(String path) {
        for (AttaRes atta : photos) {
            if (path != null && path.equals(atta.localUrl) && atta.id == null) {
                return atta;
            }
        }
        return null;
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        // With 800 and an AttaRes, the placeholder gets the uploaded id and URL; with 801, or 800
        // without one, the placeholder is removed and a toast is shown. Any other code goes to the
        // parent.
        if (what == 800 || what == 801) {
            loading.remove(other);
            AttaRes local = findLocal(other);
            // Null when the photo was long-tapped away or the list was replaced in the meantime;
            // then only the loading entry is dropped.
            if (local != null) {
                if (what == 800 && obj instanceof AttaRes) {
                    AttaRes res = (AttaRes) obj;
                    local.id = res.id;
                    local.attaFileUrl = res.attaFileUrl;
                } else {
                    photos.remove(local);
                    ToastUtile.showShortToast("图片上传失败");
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        super.onBack(what, obj, msg, other);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before initPhotoView there is no manager, so results are ignored here.
        if (imageSelectManager == null) {
            return;
        }
        List<ImageEntity> list = imageSelectManager.onActivityResult(requestCode, resultCode, data);
        if (list == null) {
            return;
        }
        for (ImageEntity entity : list) {
            // Stops at the limit, e.g. with 7 photos and 4 picked, only the first 2 are uploaded.
            if (photos.size() >= MAX) {
                break;
            }
            upload(entity.imagePath);
        }
    }

    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private boolean hasAdd() {
            return !onlyShow && photos.size() < MAX;
        }

        @Override
        public int getItemCount() {
            // One extra cell for "+" while adding is allowed, e.g. 3 photos give 4 cells and 9
            // photos give 9.
            return photos.size() + (hasAdd() ? 1 : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A quarter of the parent's width to match the four columns, e.g. 1080 px gives 270 px
            // cells; before layout the width is 0, so 80 dp is used.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (80 * getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size));
            // Padding of a twentieth of the cell, e.g. 13 px for 270.
            int p = size / 20;
            cell.setPadding(p, p, p, p);
            ImageView iv = new ImageView(parent.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setTextColor(0xff999999);
            tv.setTextSize(28);
            // The text sits over the picture; onBindViewHolder finds them by child index 0 and 1,
            // so this order must stay.
            cell.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView iv = (ImageView) cell.getChildAt(0);
            TextView tv = (TextView) cell.getChildAt(1);
            // Positions past the photos can only be the "+" cell, since hasAdd adds at most one.
            if (position >= photos.size()) {
                iv.setImageDrawable(null);
                iv.setBackgroundColor(0xfff0f0f0);
                tv.setText("+");
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInputHide();
                        // Passes MAX minus the current count, e.g. 9 − 5 = 4.
                        imageSelectManager.openGallery(MAX - photos.size(), null);
                    }
                });
                // A recycled cell may still carry a photo's long-tap listener, so it is cleared
                // here.
                cell.setOnLongClickListener(null);
                return;
            }
            final AttaRes atta = photos.get(position);
            // Shows an ellipsis over a photo that is still uploading.
            tv.setText(atta.id == null && loading.contains(atta.localUrl) ? "…" : "");
            ImageLoadingUtile.loadImage(MBasePhotoMoreActivity.this, atta.getUrl(), R.mipmap.loading_fixation, iv);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Previews all URLs, starting from this photo's place; indexOf gives −1 when
                    // its URL is missing, and Math.max turns that into 0.
                    imageSelectManager.previewImages(getUrls(), Math.max(0, getUrls().indexOf(atta.getUrl())));
                }
            });
            cell.setOnLongClickListener(onlyShow ? null : new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Removes the photo only from photos; an upload still running keeps its
                    // loading entry until onBack, which then finds no placeholder.
                    photos.remove(atta);
                    notifyDataSetChanged();
                    return true;
                }
            });
        }
    }
}
