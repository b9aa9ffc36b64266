/*
 * Shows a page of image-capture slots, one per input, and tracks each slot's local photo and its
 * upload result. Three lists share the input position as their index: objects holds the slot
 * holders, captureImageModels the captured File, and surveyCaptureImageModels the upload response.
 * Tapping a slot requests camera and storage permissions and starts capture, remembering the slot
 * in positionClickCapture and the target in pendingCaptureFile. onActivityResult stores the file,
 * refreshes the previews and hands the file to SurveyActivity for upload. updateCaptureImage then
 * records the upload result, and getDataInfo reports one URL per slot.
 */
package com.pelleren.libs.v3.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelleren.libs.utils.FileUtils;
import com.pelleren.libs.utils.RxPermissionUtils;
import com.pelleren.libs.utils.ValidateUtils;
import com.pelleren.libs.utils.ViewUtils;
import com.pelleren.libs.v2.R;
import com.pelleren.libs.v2.SurveyEnum;
import com.pelleren.libs.v2.common.BaseViewPagerFragment;
import com.pelleren.libs.v2.listener.AddOnPermissions;
import com.pelleren.libs.v2.models.SurveyCaptureImageModel;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.pelleren.libs.v2.models.info1.CaptureImageModel;
import com.pelleren.libs.v3.activity.SurveyActivity;
import com.pelleren.libs.widget.image.SquareImageView;

import java.io.File;
import java.util.ArrayList;

public class CaptureImageFragment extends BaseViewPagerFragment {

    private static final String ARG_SECTION_MODEL = "section_model";

    public static CaptureImageFragment newInstance() {
        CaptureImageFragment fragment = new CaptureImageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_info_input;
    }

    /**
     * Set by the first onSetSelectWidget call; every other method indexes getInputs() by slot
     * position, so none of them may run before it.
     */
    private SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity;

    @Override
    protected void createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = (LinearLayout) ButterKnife.findById(rootView, R.id.container);
        llGroup = (LinearLayout) ButterKnife.findById(rootView, R.id.ll_group);
        vLine = ButterKnife.findById(rootView, R.id.vLine);
        wvQuestion = (WebView) ButterKnife.findById(rootView, R.id.wv_question);
        tvQuestion = (TextView) ButterKnife.findById(rootView, R.id.tv_question);
    }

    @Override
    public void onSetSelectWidget(SurveyExtraModel.SurveyEntity.PagesEntity pagesEntity) {
        // The inherited isUpdateUI flag keeps the build to one run; a second run would add another
        // set of slots and more null entries to the lists.
        if (!isUpdateUI) {
            this.pagesEntity = pagesEntity;
            initWidget();
            setupWidget();
        }
        isUpdateUI = true;
    }

    private void initWidget() {
        if (ValidateUtils.empty(pagesEntity.getHtml_question())) {
            ViewUtils.gone(wvQuestion);
        } else {
            ViewUtils.gone(tvQuestion);
        }
    }

    private void setupWidget() {
        tvQuestion.setText(pagesEntity.getTitle());
        initWebView();
        // Holders are created in input order, so each onBind's add(i, null) lands at the end of
        // both lists, and position i means the same slot in all three.
        for (int i = 0; i < pagesEntity.getInputs().size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            ViewHolder holder = new ViewHolder(ViewUtils.getInflater(mActivity, R.layout.widget_text_view_capture));
            holder.onBind(i, inputsEntity);
            objects.add(holder);
        }
    }

    private void initWebView() {
        wvQuestion.clearCache(true);
        wvQuestion.setVisibility(ValidateUtils.empty(pagesEntity.getHtml_question()) ? View.GONE : View.VISIBLE);
        wvQuestion.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= 11) {
            wvQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings webSettings = wvQuestion.getSettings();
        String data = "<div style='width:100%;'>" + pagesEntity.getHtml_question() + "</div>";
        wvQuestion.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wvQuestion.setWebChromeClient(new WebChromeClient());
        wvQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    LinearLayout container;
    LinearLayout llGroup;
    android.view.View vLine;
    android.widget.TextView tvQuestion;
    WebView wvQuestion;

    /**
     * The local capture file for each slot, null while the slot has no photo.
     */
    private final ArrayList<File> captureImageModels = new ArrayList<>();
    /**
     * The upload response for each slot, null until updateCaptureImage stores one and again after
     * the slot is cleared.
     */
    private final ArrayList<SurveyCaptureImageModel> surveyCaptureImageModels = new ArrayList<>();
    private final ArrayList<Object> objects = new ArrayList<>();

    public void clear() {
        // Both per-slot lists are reset to null before the holder resets its own views.
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            captureImageModels.set(i, null);
            surveyCaptureImageModels.set(i, null);
            ((ViewHolder) objects.get(i)).clear(inputsEntity);
        }
    }

    /**
     * Returns the first slot result that is not CORRECT. With no inputs, or when every slot
     * passes, the result is CORRECT.
     */
    public SurveyEnum validate() {
        for (int i = 0; i < objects.size(); i++) {
            SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
            SurveyEnum result = ((ViewHolder) objects.get(i)).validate(inputsEntity);
            if (result != SurveyEnum.CORRECT) {
                return result;
            }
        }
        return SurveyEnum.CORRECT;
    }

    public CaptureImageModel getDataInfo() {
        ArrayList<String> images = new ArrayList<>();
        // Builds one entry per slot, with an empty string where no upload result exists, so list
        // positions match inputs: three slots with only the second uploaded give an empty string,
        // that URL, then an empty string.
        for (SurveyCaptureImageModel surveyCaptureImageModel : surveyCaptureImageModels) {
            if (surveyCaptureImageModel == null) {
                images.add("");
            } else {
                images.add(surveyCaptureImageModel.getImageUrl());
            }
        }
        return new CaptureImageModel(images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only while a capture is pending (positionClickCapture is not -1) and the result was
        // not cancelled.
        if (positionClickCapture != -1 && resultCode != Activity.RESULT_CANCELED) {
            // The pending file is stored for any request code that gets this far; only 9900 with
            // RESULT_OK refreshes the previews below.
            captureImageModels.set(positionClickCapture, pendingCaptureFile);
            if (requestCode == 9900 && resultCode == Activity.RESULT_OK) {
                // Every slot is refreshed from its stored file, not just the one that was
                // captured.
                for (int i = 0; i < objects.size(); i++) {
                    SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
                    ((ViewHolder) objects.get(i)).update(inputsEntity, captureImageModels.get(i));
                }
            }
            // positionClickCapture returns to -1 only on this path, after the file and its slot
            // are handed to SurveyActivity for upload.
            if(captureImageModels.get(positionClickCapture) != null){
                if (mActivity instanceof SurveyActivity) {
                    ((SurveyActivity) mActivity).showProgressUploadImage(positionClickCapture, captureImageModels.get(positionClickCapture));
                    positionClickCapture = -1;
                }
            }
        }
    }

    public void updateCaptureImage(int index, SurveyCaptureImageModel response) {
        // The response is stored first. A null response also drops that slot's local file and
        // refreshes every slot, so a null for slot 1 shows its hint again while the other previews
        // stay. A non-null response leaves the views unchanged.
        surveyCaptureImageModels.set(index, response);
        if (response == null) {
            for (int i = 0; i < objects.size(); i++) {
                SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity = pagesEntity.getInputs().get(i);
                if (index == i) {
                    // reset capture image.
                    captureImageModels.set(i, null);
                }
                ((ViewHolder) objects.get(i)).update(inputsEntity, captureImageModels.get(i));
            }
        }
    }

    /**
     * -1 means no capture is pending; otherwise it holds the slot that started the current
     * capture.
     */
    private int positionClickCapture = -1;
    /**
     * The file the camera was asked to write, kept until onActivityResult copies it into
     * captureImageModels.
     */
    private File pendingCaptureFile;

    class ViewHolder {
        LinearLayout layoutCapture;
        LinearLayout layoutBox;
        android.widget.ImageView btnClearImage;
        SquareImageView imagePreview;
        android.widget.TextView tvCapture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            layoutCapture = (LinearLayout) ButterKnife.findById(view, R.id.layout_capture);
            layoutBox = (LinearLayout) ButterKnife.findById(view, R.id.layout_box);
            btnClearImage = (ImageView) ButterKnife.findById(view, R.id.btn_clear_image);
            imagePreview = (SquareImageView) ButterKnife.findById(view, R.id.image_preview);
            tvCapture = (TextView) ButterKnife.findById(view, R.id.tv_capture);
        }

        public void onBind(final int i, final SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // Seeding null at position i keeps both lists aligned with the slots before any photo
            // exists.
            captureImageModels.add(i, null);
            surveyCaptureImageModels.add(i, null);
            tvCapture.setId(i);
            tvCapture.setHint(inputsEntity.getCaption());
            layoutCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Permissions are requested on every tap, and the callback decides whether
                    // capture starts.
                    new RxPermissionUtils.Builder().with(mActivity)
                            .denyPermission(R.string.txt_permission_deny)
                            .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(new AddOnPermissions() {
                                @Override
                                public void isGranted(boolean isGranted) {
                                    super.isGranted(isGranted);
                                    if (isGranted) {
                                        // The target file is kept as pending until the camera
                                        // returns, and onActivityResult stores it by positionClickCapture.
                                        File filePath = FileUtils.dispatchTakePictureIntent(mActivity);
                                        pendingCaptureFile = filePath;
                                        positionClickCapture = i;
                                    } else {
                                        // A denial clears any pending slot, so a later activity
                                        // result is ignored by the -1 check.
                                        positionClickCapture = -1;
                                        Toast.makeText(mActivity, "Permission denied can't enable", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .build();

                }
            });
            btnClearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local file and the upload result for this slot are both reset here.
                    File file = null;
                    captureImageModels.set(i, file);
                    surveyCaptureImageModels.set(i, null);
                    update(inputsEntity, captureImageModels.get(i));
                }
            });
            llGroup.addView(layoutCapture);
        }

        public SurveyEnum validate(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            // tvCapture's text holds the file path while a photo is attached and is empty
            // otherwise, so a required slot passes only with a photo.
            return inputsEntity.isRequired()
                    && tvCapture.getText().toString().trim().isEmpty()
                    ? SurveyEnum.REQUIRE_ANSWER : SurveyEnum.CORRECT;
        }

        public void update(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity, File image) {
            if (image != null) {
                ViewUtils.visible(btnClearImage);
                ViewUtils.visible(imagePreview);
                ViewUtils.gone(tvCapture);
                // The path is written into the hidden text view so that validate sees the slot as
                // filled.
                tvCapture.setText(image.toString());
                // Glide loads the file into the preview with a cross-fade.
                Glide.with(mActivity).load(image).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imagePreview);
            } else {
                ViewUtils.gone(btnClearImage);
                ViewUtils.gone(imagePreview);
                ViewUtils.visible(tvCapture);
                // With no image the caption hint comes back and the text is emptied, which makes a
                // required slot fail validate again.
                tvCapture.setHint(inputsEntity.getCaption());
                tvCapture.setText("");
            }
        }

        /**
         * Resets the text, hint, preview and clear button. The caller resets both lists.
         */
        public void clear(SurveyExtraModel.SurveyEntity.PagesEntity.InputsEntity inputsEntity) {
            update(inputsEntity, null);
        }
    }

}
