/*
 * Shows one album photo with an editable description, limited to 50 characters and 5 lines and
 * prefilled from the given MDocPhotosRes. getDescription returns the edited text, or the original
 * description if the view has not been built.
 */
package dranodor.ui.pages;

import android.content.Context;
import android.widget.ImageView;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.image.ImageLoadingUtile;

import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;

/**
 * describe: 相册详情界面
 */

public class MDocPhotoPage extends MBaseViewPage {
    private ImageView photoView;

    private MaxEditextLayout editLayout;
    private MDocPhotosRes photosRes;

    public MDocPhotoPage(Context context, MDocPhotosRes photosRes) {
        super(context);
        // photosRes must not be null, because onViewCreated, onInitData and getDescription all
        // read it.
        this.photosRes = photosRes;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_page_photo);
        editLayout = (MaxEditextLayout) findViewById(R.id.max_editext);
        editLayout.getEditText().setBackgroundColor(0xfff1f1f1);
        editLayout.setColor(0xff333333);
        editLayout.setHintColor(0xff333333);
        editLayout.setMaxLength(50);
        editLayout.setMaxLines(5);
        editLayout.setHintText("图片描述");
        editLayout.setText(photosRes.description);

        photoView=(ImageView)findViewById(R.id.photo_iv);
    }

    @Override
    public void onInitData() {
        // default_image is passed as the fallback resource for the photo.
        ImageLoadingUtile.loadImageChecked(context,photosRes.getPhotoPath(),R.mipmap.default_image,photoView);
    }

    public String getDescription() {
        // Before onViewCreated has run, the unedited description from photosRes is returned.
        if (editLayout == null) return photosRes.description;
        return editLayout.getText();
    }
}
