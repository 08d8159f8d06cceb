/*
 * Runs on a worker thread to fetch a share thumbnail from the share content's image URL. It
 * shrinks the image to 75 by 75 pixels, stores its PNG bytes on the prepared message, and then
 * sends the message to a chat or the timeline. The send happens even when the download or decoding
 * fails, so the share still goes out without a thumbnail.
 */
package com.drasato.llxue.share.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.drasato.llxue.share.ShareContent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class WeiXinThumbTask implements Runnable {

    final ShareContent shareModel;
    final WXMediaMessage message;
    final boolean timeline;
    final IWXAPI api;
    
    WeiXinThumbTask(ShareContent $shareModel, WXMediaMessage $message, boolean $timeline, IWXAPI $api)
    {
    	shareModel = $shareModel;
        message = $message;
        timeline = $timeline;
        api = $api;
    }

    public void run()
    {
        try
        {
            URL localURL = new URL(this.shareModel.imageUrl);
            InputStream inputStream = localURL.openStream();

            Bitmap localBitmap = BitmapFactory.decodeStream(inputStream);
            Bitmap originalBitmap = localBitmap;
            // Scales to 75x75 with filtering, then recycles the full-size original because only
            // the scaled copy is encoded; toPngBytes recycles the scaled one.
            localBitmap = Bitmap.createScaledBitmap(originalBitmap, 75, 75, true);
            originalBitmap.recycle();
            message.thumbData = WeiXinShareHelper.toPngBytes(localBitmap, true);
        }
        catch (MalformedURLException e)
        {
        }
        catch (IOException e)
        {
        }
        catch (Exception e)
        {
        }

        // Runs after the download block whatever its outcome, and any exception from building or
        // sending the request is swallowed.
        try
        {
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = WeiXinShareHelper.buildTransactionId("img");
            localReq.message = message;
            localReq.scene = (timeline ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession);
            api.sendReq(localReq);
        }
        catch (Exception localException)
        {
        }
    }

}
