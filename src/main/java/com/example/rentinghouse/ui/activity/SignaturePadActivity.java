/*
 * Collects a hand-drawn signature and hands back a file path. SignatureView records touch points
 * into one Path and repaints it. The activity's clear and confirm buttons call into that view.
 * Confirm first checks isSigned, then save renders the path through toBitmap and writes it, and
 * only then is the result set and the screen finished. A failed check or a failed write keeps the
 * screen open with a toast.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.MyConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user signs with a finger. 确定 saves the signature as a PNG file and returns RESULT_OK with
 * its absolute path under "Signature"; 清除 clears the pad.
 */
public class SignaturePadActivity extends MyActivity {

    private SignatureView mSignatureView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_pad;
    }

    @Override
    protected void initView() {
        FrameLayout container = findViewById(R.id.fl_signature);
        // The pad is built in code and added to the layout's frame at full size, so its drawing
        // area follows the container.
        mSignatureView = new SignatureView(this);
        container.addView(mSignatureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                mSignatureView.clear();
                break;
            case R.id.tv_confirm:
                // isSigned turns true on the first move or lift after a touch, so even a single
                // tap counts as signed.
                if (!mSignatureView.isSigned()) {
                    toast("请先签名");
                    return;
                }
                File file = save();
                if (file == null) {
                    toast("签名保存失败");
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the absolute path under MyConstants.SIGNATURE.
                intent.putExtra(MyConstants.SIGNATURE, file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Writes the pad as a PNG into the app's external files folder (its cache folder when there
     * is none); null on a write error.
     */
    private File save() {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getCacheDir();
        }
        // The millisecond timestamp gives each save its own file name, so an earlier signature
        // file is not overwritten.
        File file = new File(dir, "signature_" + System.currentTimeMillis() + ".png");
        Bitmap bitmap = mSignatureView.toBitmap();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs after try-with-resources has closed the stream, on both the success path and
            // the error path, so the bitmap's pixels are freed either way.
            bitmap.recycle();
        }
        return file;
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    private static final class SignatureView extends View {

        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set by the first segment of any stroke; only clear resets it.
         */
        private boolean mSigned;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The width is 4 dp scaled by density, so the stroke keeps the same physical width on
            // every screen; for example, density 2.0 gives 8 px.
            mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The action is compared unmasked, so extra-finger pointer actions fall to default and
            // are ignored. Move events use the first pointer's coordinates.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each new touch starts a new subpath, so separate strokes are not joined by a
                    // line.
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mPath.lineTo(event.getX(), event.getY());
                    mSigned = true;
                    break;
                default:
                    return false;
            }
            invalidate();
            // Returning true, including for DOWN, is what makes the view receive the MOVE and UP
            // events that follow.
            return true;
        }

        boolean isSigned() {
            return mSigned;
        }

        void clear() {
            mPath.reset();
            mSigned = false;
            invalidate();
        }

        Bitmap toBitmap() {
            // Math.max with 1 keeps createBitmap from rejecting a zero size when the view has not
            // been laid out yet.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new bitmap starts transparent, and the view's background is not drawn into this
            // canvas, so it is painted white here to match the screen.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(mPath, mPaint);
            return bitmap;
        }
    }
}
