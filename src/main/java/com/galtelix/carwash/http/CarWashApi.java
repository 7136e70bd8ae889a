package com.galtelix.carwash.http;

import android.os.Handler;

import com.lidroid.xutils.http.RequestParams;

public class CarWashApi extends ApiResponseParser {

    private static CarWashApi instance = null;

    private CarWashApi() {
    }

    public static CarWashApi getInstance() {
        if (instance == null) {
            instance = new CarWashApi();
        }
        return instance;
    }

    /**
     * @param opType					0:创建    1:取消    2:评价
     * @param orderId                  订单编号（创建订单时为空）
     * @param carWashId                洗车点编号
     * @param m_id                   	用户编号
     * @param carId                   	车辆编号
     * @param payType                   支付方式
     * @param payMoney                   支付金额
     * @param outTradeNo                   支付平台订单
     * @param requiry                   服务要求
     * @param service_addr                   服务地址
     * @param service_time                   服务时间
     * @param service_mode                   服务方式
     * @param service_id                   服务编号
     * @param service_type                   服务类型
     * @param reason                   取消原因
     * @param code_id                   优惠券编号
     * @param longitude                  经度
     * @param latitude                   纬度
     * @param handler   返回值回调
     * @param what      未使用
     */
    public synchronized CancelToken manageOrder(
    		String opType,
    		String orderId,
    		String carWashId,
    		String m_id,
    		String carId,
    		String payType,
    		String payMoney,
    		String outTradeNo,
    		String requiry,
    		String service_addr,
    		String service_time,
    		String service_mode,
    		String service_id,
    		String service_type,
    		String reason,
    		String code_id,
    		String longitude,
    		String latitude,
    		Handler handler, int what
    		) {
        OrderManageTask task = new OrderManageTask(this,opType,orderId,carWashId,m_id,carId,payType,payMoney,
        		outTradeNo,requiry,service_addr,service_time,service_mode,service_id,service_type,reason,code_id,longitude,latitude);
        return AsyncRunner.execute(task, new UserCallback(this, handler));
    }
    
    /**
     * @param m_id                   用户编号
     * @param page_index                   页码
     * @param page_size                   条数
     * @param type                   类型
     * @param order_type                   订单类型
     * @param handler    返回值回调
     */
    public synchronized CancelToken getOrderList(String m_id, String page_index,String page_size,String type,String order_type, Handler handler) {
    	OrderListTask task = new OrderListTask(this, m_id, page_index, page_size, type, order_type);
        return AsyncRunner.execute(task, new OrderListCallback(this, handler));
    }
    
    /**
     * @param order_id   订单编号
     * @param handler    返回值回调
     */
    public synchronized CancelToken getOrderDetail(String order_id,Handler handler) {
    	OrderDetailTask task = new OrderDetailTask(this,order_id);
        return AsyncRunner.execute(task, new OrderDetailCallback(this, handler));
    }
    
    /**
     * @param city_id 城市id
     * @param handler    返回值回调
     */
    public synchronized CancelToken getRechargeConfig(String city_id, Handler handler) {
    	RechargeConfigTask task = new RechargeConfigTask(this,city_id);
        return AsyncRunner.execute(task, new RechargeConfigCallback(this, handler));
    }
    
    /**
     * @param handler    返回值回调
     */
    public synchronized CancelToken getPayConfig(Handler handler) {
    	PayConfigTask task = new PayConfigTask(this);
        return AsyncRunner.execute(task, new PayConfigCallback(this, handler));
    }
    
    /**
     * @param type    			0:充值    1:订单
     * @param m_id                   	用户编号
     * @param amount                   	充值金额
     * @param present                   充值赠送
     * @param car_id                   	车辆编号
     * @param car_wash_id               洗车点编号
     * @param service_id                服务项目编号
     * @param service_mode              服务方式
     * @param service_time              服务时间
     * @param service_addr              服务地址
     * @param requiry                   便捷服务
     * @param codeId                    优惠券
     * @param longitude                 经度
     * @param latitude                  纬度
     * @param config_type               配置类型
     * @param myMoney                 	用户端余额
     * @param service_type              服务类型
     * @param handler    				返回值回调
     */
    public synchronized CancelToken requestWechatPay(
		String type,
		String m_id,
		String amount,
		String present,
		String car_id,
		String car_wash_id,
		String service_id,
		String service_mode,
		String service_time,
		String service_addr,
		String requiry,
		String codeId,
		String longitude,
		String latitude,
		String config_type,
    	String myMoney,
    	String service_type,
	Handler handler) {
		new RequestParams();
		WechatPayTask task = new WechatPayTask(this, type, m_id, amount,present,config_type,car_id,car_wash_id,service_id,service_mode,service_time,service_addr,requiry,codeId,longitude,latitude,service_type,myMoney);
		return AsyncRunner.execute(task, new WechatPayCallback(this, handler));
	}
    
    /**
	 * 查询支付状态
	 * @param orderNum           订单号
	 * @param handler            回调
	 */
	public synchronized CancelToken checkPay(String orderNum,Handler handler){
		CheckPayTask task = new CheckPayTask(this,orderNum);
		return AsyncRunner.execute(task, new CheckPayCallback(this, handler));
	}
	
	/**
	 * 支付宝支付业务
	 * @param out_trade_no   支付订单号
	 * @param total_fee      支付金额
	 * @param subject        商品网址
	 * @param m_id           会员编号
	 * @param opType         
	 *                       			 0：充值
	 *                       			 1：订单
	 * @param present			 			充值赠送金额
	 * @param car_id          				车辆编号
	 * @param service_id      				产品编号
	 * @param service_mode          		服务方式
	 * @param service_time    				服务时间
	 * @param service_addr    				服务地址
	 * @param requiry         				便捷服务
	 * @param code_id         				优惠券编号
	 * @param longitude     	 			经度
	 * @param latitude     	 				纬度
	 * @param car_wash_id     				洗车点编号
	 * @param configType     				配置类型
	 * @param remainder     				余额
	 * @param service_type     				服务类型
	 * @param handler      					回调
	 */
	public synchronized CancelToken requestAlipay(
			String out_trade_no,
			String total_fee,
			String subject,
			String m_id,
			String opType,
			String present,
			String car_id,
			String service_id,
			String service_mode,
			String service_time,
			String service_addr,
			String requiry,
			String code_id,
			String longitude,
			String latitude,
			String car_wash_id,
			String configType,
			String remainder,
			String service_type,
			Handler handler){
			
			AlipayTask task = new AlipayTask(this,out_trade_no,total_fee,subject,m_id,opType,present,configType,remainder,car_id,service_id,service_mode,service_time,service_addr,requiry,code_id,longitude,latitude,car_wash_id,service_type);
			return AsyncRunner.execute(task, new AlipayCallback(this, handler));
	}
	
	/**
	 * 查找充值记录
	 * @param m_id          会员编号
	 * @param page_index					页数
	 * @param page_size						条数
	 * @param handler       回调
	 */
	public synchronized CancelToken getRechargeRecords(String m_id,String page_index,String page_size,Handler handler){
		RechargeListTask task = new RechargeListTask(this,m_id,page_index,page_size);
		return AsyncRunner.execute(task, new RechargeListCallback(this, handler));
	}
	
	/**
	 * 获取保姆订单
	 * @param memberId      会员编号
	 * @param longitude     经度
	 * @param latitude      纬度
	 * @param handler       回调
	 */
	public synchronized CancelToken getNannyOrder(String memberId,String longitude,String latitude,Handler handler){
		NannyOrderTask task = new NannyOrderTask(this,memberId,longitude,latitude);
		return AsyncRunner.execute(task, new NannyOrderCallback(this, handler));
	}
	
	/**
	 * 完成服务
	 * @param car_wash_id          				洗车点编号
	 * @param order_id        					订单编号
	 * @param score        						评分
	 * @param content        					评价内容
	 * @param phone        						手机号
	 * @param handler                           回调
	 */
	public synchronized CancelToken completeOrder(String car_wash_id,String order_id,String score,String content,String phone,Handler handler){
		OrderDoneTask task = new OrderDoneTask(this,car_wash_id,order_id,score,content,phone);
		return AsyncRunner.execute(task, new OrderDoneCallback(this, handler));
	}
	
	/**
	 * 投诉
	 * @param car_wash_id                   洗车点编号
	 * @param order_id                   	订单编号
	 * @param m_id                 			会员编号
	 * @param content	                    投诉内容
	 * @param handler                       回调
	 */
	public synchronized CancelToken submitComplaint(String car_wash_id,String order_id,String m_id,String content,Handler handler){
		ComplaintTask task = new ComplaintTask(this,car_wash_id,order_id,m_id,content);
		return AsyncRunner.execute(task, new ShareUrlCallback(this, handler));
	}
	
	/**
	 * 支付
	 * @param m_id                 			会员编号
	 * @param amount                 		金额
	 * @param type                 			类型
	 * @param car_id                 		车辆编号
	 * @param car_wash_id                 	洗车点编号
	 * @param service_id                 	服务编号
	 * @param service_mode                 	服务方式
	 * @param service_time                 	服务时间
	 * @param service_addr                 	服务地址
	 * @param requiry                 		便捷服务
	 * @param codeId                 		优惠券编号
	 * @param longitude                 	经度
	 * @param latitude                 		纬度
	 * @param remainder                 	余额
	 * @param handler                       回调
	 */
	public synchronized CancelToken requestUnionPay(
			String m_id,
			String amount,
			String type,
			String car_id,
			String car_wash_id,
			String service_id,
			String service_mode,
			String service_time,
			String service_addr,
			String requiry,
			String codeId,
			String longitude,
			String latitude,
			String remainder,
			Handler handler
			){
		UnionPrepayTask task = new UnionPrepayTask(this, m_id, amount, type, car_id, car_wash_id, service_id, service_mode, service_time, service_addr, requiry, codeId, longitude, latitude, remainder);
		return AsyncRunner.execute(task, new UnionResultCallback(this, handler));
	}
	
}
