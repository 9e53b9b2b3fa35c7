/*
 * Declares what a multipart content body must do: write itself to an output stream, report a
 * filename, and accept a MultipartEntity.CallBackInfo object.
 */
package com.xn.lidroid.xutils.http.client.multipart.content;

import com.xn.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody extends ContentDescriptor {

    public void writeTo(OutputStream out) throws IOException;

    public String getFilename();

    public void setCallBackInfo(MultipartEntity.CallBackInfo callBackInfo);
}
