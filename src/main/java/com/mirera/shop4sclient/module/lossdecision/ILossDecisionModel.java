/*
 * Declares the network operations for loss-decision records. These cover saving or committing a
 * record with its photo paths, deleting, fetching details, document data and case numbers,
 * uploading document images, and paging the list. Every method is asynchronous and reports back
 * through a JsonResultCallback typed to the acknowledgement it expects.
 */
package com.mirera.shop4sclient.module.lossdecision;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.entity.ack.AddLossDecisionAck;
import com.mirera.shop4sclient.entity.ack.CaseNoAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionDetailAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionDocumentAck;
import com.mirera.shop4sclient.entity.ack.LossDecisionListAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.List;

public interface ILossDecisionModel extends IModel {
    /**
     * save and commit take identical arguments; in the implementation an id above zero is sent to
     * address an existing record, and paths are sent only when non-empty.
     */
    void save(String shop4sId, String caseNo, String accidentCarNo, String remark, String address,
              double longitude, double latitude, int id, List<String> paths, JsonResultCallback<AddLossDecisionAck> callback);

    void commit(String shop4sId, String caseNo, String accidentCarNo, String remark, String address,
                double longitude, double latitude, int id, List<String> paths, JsonResultCallback<AddLossDecisionAck> callback);

    void delete(int id, JsonResultCallback<BaseAck> callback);

    void detail(int id, JsonResultCallback<LossDecisionDetailAck> callback);

    void document(String accidentCarNo,String caseNo, JsonResultCallback<LossDecisionDocumentAck> callback);

    void documentImage(int type,String accidentCarNo,String caseNo, List<String> paths, JsonResultCallback<BaseAck> callback);

    /**
     * upLoad is a string status filter, offset is an item offset rather than a page number, and
     * limit is the page size.
     */
    void lossDecisionList(String shop4sId, int userId, String upLoad, int offset, int limit,String keywords, JsonResultCallback<LossDecisionListAck> callback);

    void lossDecisionDetail(String orderId,
                            JsonResultCallback<LossDecisionDetailAck> callback);

    void caseNo(String accidentCarNo, JsonResultCallback<CaseNoAck> callback);
}
