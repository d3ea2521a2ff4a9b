/*
 * Saves a wallpaper image from a URL into a PipiWallpaper folder under external storage. The file
 * is named by StringUtils.getImgName, or by the current time when that returns null. download and
 * download2 both skip the fetch when the target file already exists. Otherwise they show a
 * progress dialog the user cannot cancel while the image loads, and after a successful save they
 * send a request to DOWN_INCR_URL for the given id. They differ in who writes the file: download
 * lets RxVolley stream it to disk, while download2 has Glide load it as bitmap bytes and writes
 * them itself.
 */
package com.zalvonia.wallpaper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.kymjs.rxvolley.http.VolleyError;
import com.kymjs.rxvolley.toolbox.FileUtils;
import com.zalvonia.wallpaper.model.ApiModel;

import java.io.File;
import java.io.FileOutputStream;

public class DownUtils {
    /**
     * Cached storage root; it stays null until the first getSDCardPath call fills it.
     */
    public static String SD_PATH = null;

    public static String getSDCardPath() {
        if (SD_PATH == null) {
            // The storage root is resolved only once, and every later path reuses this cached
            // value.
            SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return SD_PATH;
    }

    public static void download(final Context context, String url, final int id) throws Exception {
        String imgName = StringUtils.getImgName(url);
        if (imgName == null) {
            // Fallback name, a millisecond timestamp plus ".png", so each fallback download gets a
            // fresh name.
            imgName = System.currentTimeMillis() + ".png";
        }
        final String imgPath = getSDCardPath() + "/PipiWallpaper/" + imgName;
        // A file already at this path is never overwritten or fetched again; only a toast is
        // shown.
        if (new File(imgPath).exists()) {
            Toast.makeText(context, "壁纸已存在", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog dialog = new ProgressDialog(context);

            WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
            // Sets the dialog window's layout height to 50 before show, so the setting takes
            // effect when it appears.
            lay.height = 50;
            dialog.getWindow().setAttributes(lay);

            dialog.setMessage("高清图片下载中...");
            dialog.setIndeterminate(false);
            // The user cannot dismiss the dialog; only the success and failure callbacks below
            // close it.
            dialog.setCancelable(false);
            dialog.show();

            // RxVolley writes the response straight to imgPath, and the progress listener ignores
            // every update.
            RxVolley.download(imgPath, url,
                    new ProgressListener() {
                        @Override
                        public void onProgress(long transferredBytes, long totalSize) {

                        }
                    }, new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            dialog.dismiss();
                            Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                            RxVolley.Builder builder = new RxVolley.Builder();
                            // The count request is sent without a callback, so its result is
                            // ignored; for id 42 the URL is BASE_URL +
                            // "api/v1/wallpaper/downincr/42".
                            builder.url(String.format(ApiModel.DOWN_INCR_URL, id)).httpMethod(2).doTask();
                        }

                        @Override
                        public void onFailure(VolleyError error) {
                            dialog.dismiss();
                            // The error text is shown to the user and also written to the log.
                            Toast.makeText(context, "下载失败" + error.toString(), Toast.LENGTH_SHORT).show();
                            L.i(error.toString());
                        }
                    });
        }
    }

    public static void download2(final Context context, String url, final int id) throws Exception {
        String imgName = StringUtils.getImgName(url);
        if (imgName == null) {
            imgName = System.currentTimeMillis() + ".png";
        }
        final String imgPath = getSDCardPath() + "/PipiWallpaper/" + imgName;
        if (new File(imgPath).exists()) {
            Toast.makeText(context, "壁纸已存在", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog dialog = new ProgressDialog(context);

            WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
            lay.height = 50;
            dialog.getWindow().setAttributes(lay);

            dialog.setMessage("高清图片下载中...");
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();

            // Glide decodes the image to a Bitmap and transcodes it to bytes, so what lands on
            // disk is Glide's encoding rather than the server's file bytes.
            Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                    // The dialog closes before the write, so write errors are reported only
                    // through the toast below.
                    dialog.dismiss();

                    FileOutputStream fos = null;
                    try {
                        // Creates the folder if it is missing; the result is ignored, and a
                        // failure surfaces when FileOutputStream opens the file.
                        new File(imgPath).getParentFile().mkdirs();
                        fos = new FileOutputStream(imgPath);
                        fos.write(bytes);
                        fos.flush();

                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                        RxVolley.Builder builder = new RxVolley.Builder();
                        // Reached only after the write and flush succeed, so a failed save never
                        // bumps the count.
                        builder.url(String.format(ApiModel.DOWN_INCR_URL, id)).httpMethod(2).doTask();
                    } catch (Exception e) {
                        Toast.makeText(context, "下载失败" + e.toString(), Toast.LENGTH_SHORT).show();
                        L.i(e.toString());
                    } finally {
                        // Runs on both the success and exception paths so the stream is closed
                        // either way.
                        FileUtils.closeIO(fos);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    dialog.dismiss();
                    // A failed load only closes the dialog and shows a toast; nothing is logged
                    // and no count request is sent.
                    Toast.makeText(context, "下载失败" + e, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
