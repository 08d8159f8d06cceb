/*
 * Shares a web page to WeChat, either to a chat or to the timeline. shareWebpage checks the
 * installed client and builds a page message. It then either sends the message at once with a
 * local thumbnail, or hands it to WeiXinThumbTask on a new thread, which downloads the image and
 * sends. toPngBytes turns a bitmap into PNG bytes for the thumbnail, and buildTransactionId makes
 * the request id that both send paths use.
 */
package com.drasato.llxue.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.drasato.llxue.R;
import com.drasato.llxue.share.ShareContent;

import java.io.ByteArrayOutputStream;

public class WeiXinShareHelper {
	/**
	 * 微信分享工具类
	 *
	 * @param context  上下文
	 * @param shareModel 分享内容
	 * @param timeline 是否分享到朋友圈
	 */  
    public static void shareWebpage(Context context, ShareContent shareModel, boolean timeline) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp("YOUR_WEIXIN_APP_ID");
        
        // Stops with a toast when the WeChat client is not installed, so nothing is sent.
        if (!(api.isWXAppInstalled()))
        {
            Toast.makeText(context, "没有安装微信，暂不能分享", Toast.LENGTH_LONG).show();
            return;
        }
        
        // Timeline sharing needs the client's reported support level to be at least 0x21020001;
        // chat sharing skips this check.
        if (api.getWXAppSupportAPI() < 0x21020001 && timeline)
        {
            Toast.makeText(context, "微信版本过低，不支持分享到朋友圈", Toast.LENGTH_LONG).show();
            return;
        }

        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = shareModel.url;

        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = shareModel.title;
        localWXMediaMessage.description = shareModel.description;
        localWXMediaMessage.mediaObject = localWXWebpageObject;

        //如果有指定缩略图 提供图片地址
        if (!TextUtils.isEmpty(shareModel.imageUrl))
        {
        	// With an image URL, the download runs off the calling thread. The task fills
        	// thumbData and sends the request itself, so this branch sends nothing here.
        	new Thread(new WeiXinThumbTask(shareModel, localWXMediaMessage, timeline, api)).start();
        }
        else
        {
        	//自定义缩略图
            if (shareModel.thumbnail != null && !shareModel.thumbnail.isRecycled())
            {
                // The passed thumbnail is recycled after encoding because the second argument is
                // true, so callers must not draw it again.
                localWXMediaMessage.thumbData = toPngBytes(shareModel.thumbnail, true);
            }
            else
            {
                // Falls back to the launcher icon. If decoding or encoding throws, the message is
                // still sent below, just without a thumbnail.
                try
                {
                    localWXMediaMessage.thumbData = toPngBytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher),true);
                }
                catch(Exception e)
                {
                }
            }

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = buildTransactionId("img");
            localReq.message = localWXMediaMessage;
            localReq.scene = (timeline ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession);
            api.sendReq(localReq);
        }
    }
    /**
     * Encodes at quality 100 into an in-memory stream. With isReleaseBitmap true, the bitmap is
     * recycled right after compress and before the bytes are read; this works because compress has
     * already written every byte to the stream.
     */
    public static byte[] toPngBytes(Bitmap localBitmap, boolean isReleaseBitmap)
    {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localBitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        if (isReleaseBitmap)
        {
            localBitmap.recycle();
        }
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try
        {
            localByteArrayOutputStream.close();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }
    /**
     * Appends the current time in milliseconds to the type, so "img" at 1700000000000 gives
     * "img1700000000000", and a null type gives only the digits.
     */
    static String buildTransactionId(String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type  + System.currentTimeMillis();
    }

}
