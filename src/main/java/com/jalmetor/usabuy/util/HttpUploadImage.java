/*
 * Scales each bitmap in a list so its shorter side is 400 px, encodes it as PNG and adds it to one
 * multipart POST to actionUrl. The request runs synchronously through DefaultHttpClient, so the
 * calling thread blocks until the server answers. The return value is the response body decoded as
 * GBK on HTTP 200, and null for any other status or when an exception is caught and logged.
 */
package com.jalmetor.usabuy.util;

import android.graphics.Bitmap;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUploadImage {

	public static String uploadManyFile(String actionUrl, List<Bitmap> uploadFile) {
		String urlname = null;
		try {
			HttpPost httpPost = new HttpPost(actionUrl);
			HttpClient httpClient = new DefaultHttpClient();
			MultipartEntity entity = new MultipartEntity();
			for (int i = 0; i < uploadFile.size(); i++) {
				Bitmap bitmap = uploadFile.get(i);
				float bitmapWidth = bitmap.getWidth();
				float bitmapHeight = bitmap.getHeight();
				int newHeight = 0, newWidth = 0;
				// Example: 1200x800 takes the first branch, so the height becomes 400 and the
				// width becomes 400*1200/800 = 600. A square image takes the else branch and comes
				// out 400x400.
				if (bitmapWidth > bitmapHeight) {
					newHeight = 400;
					newWidth = (int) ((newHeight * bitmapWidth) / bitmapHeight);
				} else {
					newWidth = 400;
					newHeight = (int) ((newWidth * bitmapHeight) / bitmapWidth);
				}
				Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] bytes = baos.toByteArray();
				// A single image is sent as part "file" named temp.png. Several images become
				// "file1", "file2", … with file names temp0.png, temp1.png, …, so the part suffix
				// is one higher than the file-name index.
				if (uploadFile.size() == 1) {
					entity.addPart("file", new ByteArrayBody(bytes, "temp.png"));
				} else
					entity.addPart("file" + (i + 1), new ByteArrayBody(bytes, "temp" + i + ".png"));
				baos.close();
			}
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				urlname = EntityUtils.toString(response.getEntity(), "GBK");
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d("Json", e.toString());
		}
		return urlname;
	}
}
