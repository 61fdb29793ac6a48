package com.zalrilin.qile.bean;

/**
 * Shared role and purchase state for the session; unlike the other beans it is not Serializable.
 */
public class RoleBean {

	private static volatile RoleBean roleBean = null;
	
	public int server_id;//服务器id
	public boolean role_new;//true 为新角色 false 为老角色
	public int role_vip;//玩家最大vip等级
	/**
	 * Strings start as "" and numbers as 0 so toString prints no null until a caller assigns one.
	 */
	public String channel = "";//渠道类型
	public String link_key = "";//登陆唯一key
	public String role_id = "";//角色id
	public String role_name = "";//游戏角色名
	public int role_createTime = 0;//角色的创建时间
	/**
	 * Level starts at 1, not 0.
	 */
	public int role_lv = 1;//玩家的等级
	
	public String server_name = "";//服务器名字
	public String army_group_name = "";//军团名
	
	public int own_gem = 0;//自己现有的宝石数
	//所选的商品表id,一次购买多个该值为购买的总额
	public String store_price = "0";
	public String store_name = "";
	public int store_id = 0;
	//购买的商品的数量
	public int get_goods = 0;
	//购买赠送的宝石数
	public int extra_goods = 0;
	//额外参数,内购的时候该值是一次可以购买多个的最大数
	public String extra_params = "0";
	
	private RoleBean(){}
	
	public static RoleBean getInstance(){
		if (roleBean == null) {
            // 使用 synchronized 防止线程 A 和线程 B 同时进入第一个 if 语句  
            // 线程 A 执行 synchronized 之前已经进入了第一个 if 语句，然后线程 B 进入 synchronized . 所以线程 B 获得锁，则线程 A被等待，线程 B
            // 执行完之后释放锁，这时线程 A 获得锁，然后线程 A 执行. 当执行完 synchronized 之后，就会执行第二个 if 语句，这时就可以判断改变量不为空，则不会创建新的实例。
            // 这样导致线程 A 执行 synchronized 之前已经进入了第一个 if 语句， 则改变量一次为空, 所以进入第二个 if 语句，这时就可以判断改变量不为空， 则避免了创建新的实例。
			synchronized (RoleBean.class) {
                if (roleBean == null) {
                	roleBean = new RoleBean();
                }
            }
		}
		return roleBean;
	}

	@Override
	public String toString() {
		// extra_params is left out of this output.
		return "role ： channel = "+channel+" ,link_key = "+link_key
				+" ,role_id = "+role_id+" ,role_name = "+role_name+" ,role_createTime = "+role_createTime
				+" ,role_new = "+role_new+" ,role_lv = "+role_lv+" ,role_vip = "+role_vip
				+" ,server_id = "+server_id+" ,server_name = "+server_name+" ,army_group_name = "+army_group_name
				+" ,own_gem = "+own_gem+" ,store_price = "+store_price+" ,store_name = "+store_name+" ,store_id = "+store_id
				+" ,get_goods = "+get_goods+" ,extra_goods = "+extra_goods;
	}
	
}
