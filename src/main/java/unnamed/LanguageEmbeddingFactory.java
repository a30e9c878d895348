/*
 * Builds an ONNX Runtime session whose shared quantized embedding table is replaced by a smaller
 * one cut from a memory-mapped full table. It reads ids from a text file, copies one byte row per
 * id out of modelBuffer and wraps the rows as a UINT8 tensor. That tensor is registered as an
 * external initializer before the model named by modelName is loaded.
 */
package unnamed;

import ai.onnxruntime.OnnxJavaType;
import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OnnxTensorLike;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;
import ai.onnxruntime.OrtSession;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageEmbeddingFactory {
    public static OrtSession createSession(MappedByteBuffer modelBuffer, String csvPath, int embeddingDim, String modelName, OrtEnvironment env) throws IOException, OrtException {
        modelBuffer.order(ByteOrder.nativeOrder());
        List<Integer> sidIds = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new FileReader(csvPath))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains(":")) {
                    // Takes the field after the first colon, so "x:42" yields 42; a non-numeric
                    // field throws NumberFormatException.
                    sidIds.add(Integer.parseInt(line.trim().split(":")[1]));
                }
            }
        }

        ByteBuffer subBuffer = ByteBuffer.allocateDirect(sidIds.size() * embeddingDim);
        subBuffer.order(ByteOrder.nativeOrder());
        byte[] buffer = new byte[embeddingDim];
        // Rows keep file order, so row i of the new table is the i-th id read; with embeddingDim
        // 4, id 3 copies bytes 12 to 15. This also moves modelBuffer's position.
        for (int sid : sidIds) {
            ((Buffer) modelBuffer).position((int) (sid * (long) embeddingDim));
            modelBuffer.get(buffer, 0, embeddingDim);
            subBuffer.put(buffer);
        }
        ((Buffer) subBuffer).flip();

        long[] shape = {sidIds.size(), (long) embeddingDim};
        Map<String, OnnxTensorLike> initializers = new HashMap<>();
        // After the flip, the tensor reads subBuffer from 0 to ids times embeddingDim, with shape
        // [ids, embeddingDim].
        initializers.put("model.shared.weight_quantized",
                OnnxTensor.createTensor(env, subBuffer, shape, OnnxJavaType.UINT8));

        // Graph optimisation, memory patterns and the CPU arena are disabled, and the options are
        // closed once createSession returns.
        try (OrtSession.SessionOptions options = new OrtSession.SessionOptions()) {
            options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.NO_OPT);
            options.setMemoryPatternOptimization(false);
            options.setCPUArenaAllocator(false);
            options.addExternalInitializers(initializers);

            return env.createSession(modelName, options);
        }
    }
}
