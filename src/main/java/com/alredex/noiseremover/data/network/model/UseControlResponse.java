/*
 * Response wrapper whose data is a UseControlBean.
 */
package com.alredex.noiseremover.data.network.model;

public class UseControlResponse extends BaseHttpResponse{

    public UseControlBean data;
}
