/*
 * Pages through continuation prescriptions filtered by reply status: setReplyStatus picks the
 * status string, and executeRequest posts through ApiContinuation.getContinuations and stores each
 * response's paging data on this page manager.
 */
package mivolia.net.manger.contin;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.contin.ContinuationsReq;
import mivolia.net.res.contin.ContinuationsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ContPresManager extends MBaseAbstractPageManager {

	ContinuationsReq req;

	private final String waitPayStatus="WAITPAY";//待支付
	private final String waitTakeStatus="WAITTAKE";//待取药
	private final String shippingStatus="SHIPPING";//配送中
	private final String applyingStatus="APPLYING";//有人发起续方申请
	private final String cancelStatus="CANCEL";//申请取消
	private final String continuationStatus="CONTINUATION";//同意



	public ContPresManager(RequestBack requestBack) {
		super(requestBack);
	}

	@Override
	protected void initRequest() {
		req=new ContinuationsReq();
		setBaseReq(req);
	}

	/**
	 *
	 * @param status  0待处理 1已处理 2 已取消
	 */
	public void setReplyStatus(int status){
		// Maps 0 to APPLYING, 1 to CONTINUATION and 2 to CANCEL; for example, setReplyStatus(1)
		// sends CONTINUATION. Any other value leaves replyStatus as it was.
		switch (status){
			case 0:
				req.replyStatus=applyingStatus;
				break;
			case 1:
				req.replyStatus=continuationStatus;
				break;
			case 2:
				req.replyStatus=cancelStatus;
				break;
		}
	}


	@Override
	protected void executeRequest(Retrofit retrofit, String tag) {
		retrofit.create(ApiContinuation.class).getContinuations(getHeaders(),req).enqueue(new  MBaseResultListener<MBaseResultObject<ContinuationsRes>>(this,req){

			@Override
			public Object getObject(Response<MBaseResultObject<ContinuationsRes>> response) {
				MBaseResultObject resultObject=response.body();
				// Paging data comes from this same response and is stored on the outer manager
				// before list, not obj, is returned.
				ContPresManager.this.setPage(resultObject.page);
				return resultObject.list;
			}

			@Override
			public int getFailureCode(int code, String msg) {
				// 125 with msg on failure, and 126 on success, replace the received code in the
				// base calls.
				return super.getFailureCode(125,msg);
			}

			@Override
			public int getSuccessCode(int code) {
				return super.getSuccessCode(126);
			}

		});

	}
}
