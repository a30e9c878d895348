/*
 * Measures the screen and captures it as a Bitmap through reflection, using three separate routes:
 * a vendor helper class, the static SurfaceControl.screenshot(int, int), and a pipeline that gets
 * a display token, builds capture arguments, calls captureDisplay and converts the result with
 * asBitmap. Reflective lookups go through findMethod, which returns null instead of throwing. Each
 * stage returns null on failure, so callers test only the final Bitmap. Nothing is cached between
 * calls, and each capture reloads its classes and methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayReflectionUtils {
    /**
     * Width comes from the resource display metrics, while getScreenHeight prefers the real
     * display size, so the two values may describe different areas of the screen.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height is read from the display's real size, which includes system bars; if the window
     * service or display call throws, it logs and falls back to the metrics height.
     */
    public static int getScreenHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        } catch (Exception e) {
            AppLog.exception("getHeight", e);
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static Rect getScreenRect(Context context) {
        return new Rect(0, 0, getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Loads the helper class by name, gets its instance through a static getInstance, then calls
     * takeScreenshot(Context, Rect) on it with the full-screen rectangle. A missing class or
     * method, a failed call, or a non-Bitmap result gives null.
     */
    public static Bitmap takeScreenshotSmartPanel(Context context) {
        Class<?> cls;
        AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotSmartPanel start ********");
        try {
            cls = Class.forName("com.transsion.smartpanel.utils.ScreenshotHelper");
        } catch (ClassNotFoundException e) {
            // A missing helper class is expected in any package other than the helper's own, so
            // that case returns null quietly; only inside that package is the failure logged as an
            // error.
            if (!"com.transsion.smartpanel".equals(context.getPackageName())) {
                return null;
            }
            e.printStackTrace();
            AppLog.error("JavaReflectionUtils", "ScreenShot ClassNotFoundException.", e);
            cls = null;
        }
        if (cls == null) {
            AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotSmartPanel, ScreenshotHelper is null.");
            return null;
        }
        Method getInstance = findMethod(cls, "getInstance");
        if (getInstance == null) {
            AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotSmartPanel, getInstance is null.");
            return null;
        }
        Method method = findMethod(cls, "takeScreenshot", Context.class, Rect.class);
        if (method == null) {
            AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotSmartPanel, takeScreenshot is null.");
            return null;
        }
        try {
            // A null argument array passed to invoke means no arguments, which suits the
            // no-argument getInstance, and the null receiver works because the method is static.
            Object bmObj = method.invoke(getInstance.invoke(null, null), context, getScreenRect(context));
            AppLog.info("JavaReflectionUtils", "ScreenShot screenshotSmartPanel, bmObj is Bitmap:" + (bmObj instanceof Bitmap));
            if (bmObj instanceof Bitmap) {
                return (Bitmap) bmObj;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.error("JavaReflectionUtils", "ScreenShot invoke failed.", ex);
        }
        return null;
    }

    /**
     * Calls the static SurfaceControl.screenshot(int, int) with the requested size. If the class
     * cannot load, cls stays null, findMethod returns null and nothing is invoked.
     */
    public static Bitmap takeScreenshotLegacy(int width, int height) {
        Class<?> cls;
        AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotLow start ********");
        try {
            cls = Class.forName("android.view.SurfaceControl");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            cls = null;
        }
        AppLog.info("JavaReflectionUtils", "screenshotLow, cls:" + (cls != null));
        Method method = findMethod(cls, "screenshot", Integer.TYPE, Integer.TYPE);
        AppLog.info("JavaReflectionUtils", "screenshotLow, method:" + (method != null));
        if (method == null) {
            return null;
        }
        method.setAccessible(true);
        try {
            Object bmObj = method.invoke(null, width, height);
            AppLog.info("JavaReflectionUtils", "screenshotLow, bmObj:" + (bmObj != null));
            if (bmObj instanceof Bitmap) {
                return (Bitmap) bmObj;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The steps must run in this order because each needs the previous output, and the first null
     * aborts with null. Width, height and the identity-transform flag reach only the argument
     * builder.
     */
    public static Bitmap takeScreenshotQ(int width, int height, boolean useIdentityTransform) {
        Class<?> cls;
        AppLog.debug("JavaReflectionUtils", "ScreenShot screenshotQ start ********");
        try {
            cls = Class.forName("android.view.SurfaceControl");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            cls = null;
        }
        AppLog.info("JavaReflectionUtils", "ScreenShot screenshotQ, cls:" + (cls != null));
        IBinder displayToken = getDisplayToken(cls);
        AppLog.info("JavaReflectionUtils", "ScreenShot screenshotQ, getDisplayToken:" + (displayToken != null));
        if (displayToken == null) {
            return null;
        }
        Object createBuilder = buildDisplayCaptureArgs(displayToken, width, height, useIdentityTransform);
        AppLog.info("JavaReflectionUtils", "ScreenShot screenshotQ, createBuilder:" + (createBuilder != null));
        if (createBuilder == null) {
            return null;
        }
        Object captureResult = invokeCaptureDisplay(cls, createBuilder);
        AppLog.info("JavaReflectionUtils", "ScreenShot screenshotQ, captureDisplay:" + (captureResult != null));
        if (captureResult == null) {
            return null;
        }
        Bitmap extractBitmap = extractBitmap(captureResult);
        AppLog.info("JavaReflectionUtils", "ScreenShot screenshotQ, asBitmap:" + (extractBitmap != null));
        return extractBitmap;
    }

    // Tries the physical display token first, then a created display, then the internal display token.
    public static IBinder getDisplayToken(Class<?> cls) {
        IBinder physicalToken = getPhysicalDisplayToken(cls);
        AppLog.info("JavaReflectionUtils", "getDisplayToken, getPhysicalDisplayToken:" + (physicalToken != null));
        if (physicalToken != null) {
            return physicalToken;
        }
        // Reached only when no physical token was found; the fallback helpers catch their
        // reflective errors and return null, so a failure moves on to the next source.
        IBinder createDisplay = createDisplayToken(cls);
        AppLog.info("JavaReflectionUtils", "getDisplayToken, createDisplay:" + (createDisplay != null));
        if (createDisplay != null) {
            return createDisplay;
        }
        IBinder internalToken = fetchInternalDisplayToken(cls);
        AppLog.info("JavaReflectionUtils", "getDisplayToken, getInternalDisplayToken:" + (internalToken != null));
        return internalToken;
    }

    /**
     * Invokes the static createDisplay(String, boolean) with a fixed name. The boolean is true on
     * API 30 and below and false from API 31 on. A missing method, a failed call or a non-IBinder
     * result yields null.
     */
    public static IBinder createDisplayToken(Class<?> cls) {
        Object result;
        Method method = findMethod(cls, "createDisplay", String.class, Boolean.TYPE);
        try {
            result = method == null ? null : method.invoke(null, "scrcpy", Build.VERSION.SDK_INT <= Build.VERSION_CODES.R);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            result = null;
        }
        if (result instanceof IBinder) {
            return (IBinder) result;
        }
        return null;
    }

    /**
     * Static no-argument lookup used as the last fallback in getDisplayToken; returns null on
     * failure or on a non-IBinder result.
     */
    public static IBinder fetchInternalDisplayToken(Class<?> cls) {
        Object result;
        Method method = findMethod(cls, "getInternalDisplayToken");
        try {
            result = method == null ? null : method.invoke(null, null);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            result = null;
        }
        if (result instanceof IBinder) {
            return (IBinder) result;
        }
        return null;
    }

    public static IBinder getPhysicalDisplayToken(Class<?> cls) {
        // When the ids cannot be read this is 0, and the token lookup still runs with that id.
        long displayId = getPhysicalDisplayId(cls);
        // The lookup names the primitive long type, matching the platform method's parameter.
        Method method = findMethod(cls, "getPhysicalDisplayToken", Long.TYPE);
        Object result = null;
        try {
            // The static method takes only the display id.
            result = method == null ? null : method.invoke(null, displayId);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        if (result instanceof IBinder) {
            return (IBinder) result;
        }
        return null;
    }

    /**
     * Takes the first entry of the static getPhysicalDisplayIds array, so {5, 9} yields 5. It
     * returns 0 when the method is missing, the call fails, the result is not a long array, or the
     * array is empty.
     */
    public static long getPhysicalDisplayId(Class<?> cls) {
        Method method = findMethod(cls, "getPhysicalDisplayIds");
        Object result = null;
        try {
            result = method == null ? null : method.invoke(null, null);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        if ((result instanceof long[]) && ((long[]) result).length > 0) {
            return ((long[]) result)[0];
        }
        return 0L;
    }

    /**
     * Constructs the nested DisplayCaptureArgs.Builder around the token and applies setSize and
     * setUseIdentityTransform only if those setters exist. It returns what build() produces, or
     * null when build is absent or a caught exception is thrown.
     */
    public static Object buildDisplayCaptureArgs(IBinder token, int width, int height, boolean useIdentityTransform) {
        try {
            Class<?> builderClz = Class.forName("android.view.SurfaceControl$DisplayCaptureArgs$Builder");
            Object builder = builderClz.getConstructor(IBinder.class).newInstance(token);
            Method setSize = findMethod(builderClz, "setSize", Integer.TYPE, Integer.TYPE);
            if (setSize != null) {
                setSize.invoke(builder, width, height);
            }
            Method setUseIdentityTransform = findMethod(builderClz, "setUseIdentityTransform", Boolean.TYPE);
            if (setUseIdentityTransform != null) {
                setUseIdentityTransform.invoke(builder, useIdentityTransform);
            }
            Method build = findMethod(builderClz, "build");
            if (build != null) {
                return build.invoke(builder, null);
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The runtime class of args is used as the exact parameter type, so args must be non-null;
     * takeScreenshotQ checks that before calling.
     */
    public static Object invokeCaptureDisplay(Class<?> cls, Object args) {
        Method method = findMethod(cls, "captureDisplay", args.getClass());
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * screenshotBuffer must be non-null because its class drives the lookup; only a Bitmap result
     * is returned.
     */
    public static Bitmap extractBitmap(Object screenshotBuffer) {
        Method asBitmap = findMethod(screenshotBuffer.getClass(), "asBitmap");
        try {
            Object bmObj = asBitmap == null ? null : asBitmap.invoke(screenshotBuffer, null);
            if (bmObj instanceof Bitmap) {
                return (Bitmap) bmObj;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches public methods, including inherited ones, then methods declared on cls itself,
     * which covers non-public ones. The name scan only gates an exact lookup by parameter types.
     * If a same-named method has other parameters, the lookup throws, the exception is printed,
     * and the scan continues, so three non-matching public overloads mean three failed tries
     * before the declared pass. A null class, a null name or no match returns null, and empty
     * parameterTypes selects the no-argument overload.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls != null) {
            if (methodName != null) {
                for (Method method : cls.getMethods()) {
                    if (TextUtils.equals(method.getName(), methodName)) {
                        try {
                            Method publicMethod = cls.getMethod(methodName, parameterTypes);
                            // Making the method accessible lets callers invoke it even when it or
                            // its class is not public.
                            publicMethod.setAccessible(true);
                            return publicMethod;
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
                for (Method method : cls.getDeclaredMethods()) {
                    if (TextUtils.equals(method.getName(), methodName)) {
                        try {
                            Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
                            declaredMethod.setAccessible(true);
                            return declaredMethod;
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }
}
