/*
 * Implements the loss-decision requests over HttpHelper and passes itself as the first argument of
 * each call. save and commit build the same JSON body and post it to the same endpoint; they
 * differ only in the upload flag, 0 for a saved draft and 1 for a committed record. Lookups and
 * the list put their parameters into the URL path or query and send an empty body.
 */
package com.mirera.shop4sclient.module.lossdecision;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.entity.ack.AddLossDecisionAck;
import com.mirera.shop4sclient.entity.ack.CaseNoAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionDetailAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionDocumentAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionListAck;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.Logger;

import java.util.List;
import java.util.Locale;

public class LossDecisionModel extends BaseModel implements ILossDecisionModel {
    @Override
    public void save(String shop4sId, String caseNo, String accidentCarNo, String remark, String address,
                     double longitude, double latitude, int id, List<String> paths, JsonResultCallback<AddLossDecisionAck> callback) {
        JSONObject body = new JSONObject();
        body.put("shop4sId", shop4sId);
        body.put("caseNo", caseNo);
        body.put("accidentCarNo", accidentCarNo);
        // A null or empty remark is left out of the body rather than sent as an empty value.
        if (!TextUtils.isEmpty(remark))
            body.put("remark", remark);
        body.put("address", address);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        // Only a positive id is sent, so 0 or a negative id submits the record without an id.
        if (id > 0)
            body.put("id", id);
        // Upload 0 marks the record as saved but not committed; the list shows these records with
        // the not-committed marker and opens them for editing.
        body.put("upload", 0);
        // A null or empty path list leaves the paths key out entirely.
        if (paths != null && !paths.isEmpty()){
            body.put("paths", paths);
        }
        Logger.logClassDebug(getClass(), body.toString());
       HttpHelper.post(this, "https://api.service.example/extrication/v1/loss-decision", body.toJSONString(), callback);
    }

    @Override
    public void commit(String shop4sId, String caseNo, String accidentCarNo, String remark, String address,
                       double longitude, double latitude, int id, List<String> paths, JsonResultCallback<AddLossDecisionAck> callback) {
        JSONObject body = new JSONObject();
        body.put("shop4sId", shop4sId);
        body.put("caseNo", caseNo);
        body.put("accidentCarNo", accidentCarNo);
        if (!TextUtils.isEmpty(remark))
            body.put("remark", remark);
        body.put("address", address);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        // Upload 1 commits the record; apart from this flag, the body matches save field for
        // field.
        body.put("upload", 1);
        if (id > 0)
            body.put("id", id);
        if (paths != null && !paths.isEmpty()){
            body.put("paths", paths);
        }
        Logger.logClassDebug(getClass(), body.toString());
        HttpHelper.post(this, "https://api.service.example/extrication/v1/loss-decision", body.toJSONString(), callback);
    }

    @Override
    public void delete(int id, JsonResultCallback<BaseAck> callback) {
        // The id is formatted into the path with %d and sent with an empty body.
        HttpHelper.delete(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/loss-decision/%d", id), "", callback);
    }

    @Override
    public void detail(int id, JsonResultCallback<LossDecisionDetailAck> callback) {
        // Fetches by numeric record id, whereas lossDecisionDetail addresses a record by an order
        // id string.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/loss-decision/%d", id), "", callback);
    }

    @Override
    public void document(String accidentCarNo,String caseNo, JsonResultCallback<LossDecisionDocumentAck> callback) {
        // Looks up document data by case number and car number, both placed in the query string.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/picture-lossdec/order?caseNo=%s&accidentCarNo=%s", caseNo, accidentCarNo), "", callback);
    }

    @Override
    public void documentImage(int type,String accidentCarNo,String caseNo, List<String> paths, JsonResultCallback<BaseAck> callback) {
        JSONObject body = new JSONObject();
        body.put("caseNo",caseNo);
        body.put("accidentCarNo",accidentCarNo);
        // type is sent as given, alongside the case and car numbers that identify the document.
        body.put("type",type);
        if (paths != null && !paths.isEmpty()){
            body.put("paths", paths);
        }
        HttpHelper.post(this, "https://api.service.example/extrication/v1/picture-lossdec/oss", body.toJSONString(), callback);
    }


    @Override
    public void lossDecisionList(String shop4sId, int userId, String upLoad, int offset, int limit,String keywords, JsonResultCallback<LossDecisionListAck> callback) {
        // Format arguments must stay in this order: shop4sId in the path, then userId, upLoad,
        // offset, limit and keywords. Only keywords goes through Uri.encode, so a search for a b
        // arrives as a%20b.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/loss-decision/app/page/%s?userId=%d&upLoad=%s&$offset=%d&$limit=%d&keywords=%s", shop4sId, userId, upLoad, offset, limit,Uri.encode(keywords)), "", callback);
    }

    @Override
    public void lossDecisionDetail(String orderId, JsonResultCallback<LossDecisionDetailAck> callback) {
        // orderId is placed as is into the path segment after order.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/loss-decision/order/%s", orderId), "", callback);
    }

    @Override
    public void caseNo(String accidentCarNo, JsonResultCallback<CaseNoAck> callback) {
        // Queries case-number details for the car number given as a query parameter.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/case-no/detail?accidentCarNo=%s", accidentCarNo), "", callback);
    }
}
