package unnamed;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.internal.CameraUseCaseAdapter;

/**
 * CameraX 适配器工厂
 */
public interface CameraAdapterFactory {
    /**
     * 根据摄像头ID获取适配器
     *
     * @param cameraId 摄像头ID
     * @return CameraUseCaseAdapter实例
     * @throws IllegalArgumentException
     */
    CameraUseCaseAdapter getAdapter(String cameraId) throws IllegalArgumentException;

    /**
     * 创建适配器
     *
     * @return CameraUseCaseAdapter实例
     */
    CameraUseCaseAdapter createAdapter(CameraInternal cameraInternal, CameraInternal cameraInternal2, CameraConfig cameraConfig, CameraConfig cameraConfig2, CubicCurve cubicCurve, CubicCurve cubicCurve2);
}
