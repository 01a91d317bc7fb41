/*
 * Shows a PDF from the launching intent's "path" extra in the layout's PdfView and maps each
 * button to one PdfView action. BaseActivity runs init, initView and initData in that order, so
 * the view gets its main-thread Handler before any listener is set and before the PDF is loaded.
 * Saving is asynchronous: the EditListener shows the loading view when asked, then on completion
 * hides it and stores the new file's path in saved, which callers can poll.
 */
package com.dalbelia.pdflibrary.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.dalbelia.pdflibrary.databinding.ActivityDemoBinding;
import com.dalbelia.pdflibrary.pdf.PdfView;
import com.ralvidex.basemodule.BaseViewBindingActivity;

/**
 * The PDF library's example screen: the PDF named by the intent's "path" in a PdfView, with
 * buttons to draw, sign, undo, redo, cancel and save. The last saved PDF's path is kept in saved.
 */
public class PdfDemoActivity extends BaseViewBindingActivity<ActivityDemoBinding> {
    /**
     * Null until the first save completes; each later save overwrites it.
     */
    public String saved;

    @Override
    public void init() {
        binding.pdfView.initHandler(new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void initView() {
        PdfView pdfView = binding.pdfView;
        binding.btnEdit.setOnClickListener(v -> pdfView.startDraw());
        binding.btnSign.setOnClickListener(v -> pdfView.startSign(signature()));
        binding.btnLast.setOnClickListener(v -> pdfView.getPdfDrawView().lastStep());
        binding.btnNext.setOnClickListener(v -> pdfView.getPdfDrawView().nextStep());
        binding.btnCancel.setOnClickListener(v -> pdfView.cancel());
        // Switches the draw view's shared Paint between filled and outlined shapes, which affects
        // what is drawn after the change.
        binding.checkBoxSolid.setOnCheckedChangeListener((box, solid) ->
                pdfView.getPdfDrawView().getPaint().setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE));
        binding.btnSave.setOnClickListener(v -> pdfView.saveDraw(new PdfView.EditListener() {
            @Override
            public boolean complete(String newPath) {
                hideLoadView();
                saved = newPath;
                return true;
            }

            @Override
            public void showLoadingDialog() {
                showLoadView();
            }
        }));
    }

    @Override
    protected void initData() {
        binding.pdfView.loadPdf(getIntent().getStringExtra("path"), false);
    }

    @Override
    public LinearLayoutCompat getBannerAdBox() {
        return null;
    }

    /**
     * A signature written in blue on a clear ground.
     */
    private Bitmap signature() {
        // A 240 by 80 pixel bitmap; with text size 48 drawn at baseline y 60, the glyphs fit
        // inside its height.
        Bitmap bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(48);
        new Canvas(bitmap).drawText("Signed", 20, 60, paint);
        return bitmap;
    }
}
