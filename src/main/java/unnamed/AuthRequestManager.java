/*
 * Keeps a single process-wide registry of authorization requests keyed by request id, and sends
 * each request down one of four paths: a direct auth-code call, a confirmation screen, a login
 * screen, or an error result. The choice depends on login state and on whether the request is
 * interactive. startAuthorize and fetchUserInfo both register the request first through
 * beginRequest, so a screen started later can look it up by the id carried in its "auth_request"
 * extra. endRequest drops the entry. The map is concurrent because entries may be added and
 * removed from different threads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.data.PalmAuthRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AuthRequestManager {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AuthRequestManager instance;

    public final Context appContext;
    public final Map<String, PalmAuthRequest> requests;

    public AuthRequestManager(Context context) {
        // Holds the application context so that the long-lived singleton does not retain a
        // short-lived Activity passed by the caller.
        this.appContext = context.getApplicationContext();
        this.requests = new ConcurrentHashMap<>();
    }

    /**
     * The first caller's context builds the instance, and later calls ignore their argument.
     */
    public static AuthRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthRequestManager.class) {
                if (instance == null) {
                    instance = new AuthRequestManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * 开始一个请求，将请求缓存
     */
    public void beginRequest(PalmAuthRequest request) {
        request.setCallback(this);
        // A second request with the same id replaces the first in the map.
        requests.put(request.getRequestId(), request);
        PalmSdkUtils.logger.debug("begin request id = " + request.getRequestId());
    }

    /**
     * 根据id获取真实的请求
     */
    public PalmAuthRequest getRequest(String requestId) {
        // Null and empty ids return null up front, because ConcurrentHashMap.get throws on a null
        // key.
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }

        return requests.get(requestId);
    }


    /**
     * 开始授权
     */
    public void startAuthorize(PalmAuthRequest request) {
        // The request is registered before branching, so any screen launched below can fetch it
        // through getRequest.
        beginRequest(request);

        try {
            boolean isLogged = XNManager.getInstance().isLoggedIn(appContext);
            PalmSdkUtils.logger.debug("isLogged = " + isLogged + " isHostMode = " + request.isCancelled());

            if (isLogged) {
                if (!request.interactive) {
                    //不需要承接页，直接请求授权码
                    XNManager.getInstance().requestAuthCode(appContext, request.getRequestId());
                } else {
                    //显示承接页
                    Intent intent;
                    // canAuthorize selects the PREV action and otherwise the AUTH action. Both
                    // intents are limited to this app's own package.
                    if (request.canAuthorize()) {
                        intent = new Intent("intent.action.PALM_ID_PREV");
                    } else {
                        intent = new Intent("intent.action.PALM_ID_AUTH");
                    }
                    intent.setPackage(appContext.getPackageName());
                    intent.putExtra("auth_request", request.getRequestId());

                    // Starting an activity from an application context requires NEW_TASK. For the
                    // hard-coded host package, CLEAR_TASK is added so the screen opens in a fresh
                    // task.
                    if ("tech.palm.id".equals(appContext.getPackageName())) {

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    //添加防闪动过渡动画
                    Bundle bundle = new Bundle();
                    // Sent as the activity options bundle that goes with the start request.
                    bundle.putBoolean("android:activity.overrideTaskTransition", true);
                    appContext.startActivity(intent, bundle);
                }

            } else {
                //未登录成功

                if (!request.interactive || request.isCancelled()) {
                    //后台授权或者主机模式，直接返回错误码
                    request.sendError(40105, "palm id not login");
                }
                else {
                    //显示登录页
                    Intent intent = new Intent();
                    // The login screen is given the requesting package as "source" and the request
                    // id so that it can resume the flow.
                    intent.setClassName(appContext.getPackageName(), "com.transsion.xuanniao.account.login.view.LoginActivity");
                    intent.putExtra("isFinish", true);
                    intent.putExtra("source", request.getAuthParam().getPackageName());
                    intent.putExtra("auth_request", request.getRequestId());

                    if ("tech.palm.id".equals(appContext.getPackageName())) {

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    appContext.startActivity(intent);
                }
            }

        } catch (Exception exception) {

            PalmSdkUtils.logger.error(Log.getStackTraceString(exception));
            // Any failure in the steps above is reported to the request as 40102. This includes
            // errors from the login check and from startActivity when no activity matches.
            request.sendError(40102, "palm id app error");

        }
    }


    /**
     * 获取用户信息
     */
    public void fetchUserInfo(PalmAuthRequest request) {
        beginRequest(request);

        try {
            boolean isLogged = XNManager.getInstance().isLoggedIn(appContext);
            PalmSdkUtils.logger.debug("isLogged = " + isLogged);

            // When nobody is logged in, the request gets a normal result with status -102 and not
            // an error.
            if (!isLogged) {
                Bundle bundle = new Bundle();
                bundle.putInt("status", -102);
                request.sendResult(bundle);
                return;
            }

            Bundle bundle = new Bundle();

            // Profile and JSON failures are only logged, and the bundle built so far is still sent
            // below. With no profile, the bundle is empty.
            try {
                String result = XNManager.getInstance().getProfile(appContext);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);

                    // optString gives "" for a missing field. getString for the id throws instead,
                    // and then user_info is set while logged_id is absent.
                    bundle.putString("user_info",
                            new JSONObject()
                                    .put("nickName", jsonObject.optString("nickname"))
                                    .put("userName", jsonObject.optString("username"))
                                    .put("avatarUrl", jsonObject.optString("avatarUrl"))
                                    .toString()
                    );

                    //以ID的哈希值作为登录标识
                    bundle.putString("logged_id",
                            String.valueOf(jsonObject.getString("xuanniaoId").hashCode())
                    );
                }
            } catch (Exception exception) {
                PalmSdkUtils.logger.error(Log.getStackTraceString(exception));
            }

            request.sendResult(bundle);

        } catch (Exception exception) {

            PalmSdkUtils.logger.error(Log.getStackTraceString(exception));
            request.sendError(40102, "palm id app error");

        }
    }


    /**
     * 结束一个请求，从缓存中移除
     */
    public void endRequest(String requestId) {
        // Removing an id that is not registered has no effect.
        requests.remove(requestId);

        PalmSdkUtils.logger.debug("end request id = " + requestId);
    }
}
