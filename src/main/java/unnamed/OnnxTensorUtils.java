/*
 * Helpers that build ONNX Runtime tensors from arrays, lists and fill values, resize the batch of
 * existing float tensors, and post-process logits. The long helpers widen int data and wrap it
 * with either a fixed [1, n] shape or a caller shape whose element count must match. The batch
 * helpers copy whole batch entries as contiguous slices of the float buffer. Both softmax helpers
 * work only on index 0 of the middle axis of a three-level array and overwrite it.
 */
package unnamed;

import ai.onnxruntime.OnnxJavaType;
import ai.onnxruntime.OnnxTensor;
import ai.onnxruntime.OrtEnvironment;
import ai.onnxruntime.OrtException;

import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

public class OnnxTensorUtils {
    // Get top K elements from array
    public static List<Pair<Integer, Float>> topK(float[] values, int k) {
        // The min-heap's head is the smallest of the current best k, so a value enters only by
        // beating it. Example: values {3,9,1,7} with k=2 fill the heap with 3 and 9, reject 1, and
        // let 7 evict 3, leaving indices 1 and 3.
        PriorityQueue<Pair<Integer, Float>> minHeap = new PriorityQueue<>(k, (p1, p2) -> Float.compare(p1.second, p2.second));

        for (int i = 0; i < values.length; i++) {
            if (minHeap.size() < k) {
                minHeap.offer(new Pair<>(i, values[i]));
            } else if (values[i] > minHeap.peek().second) {
                minHeap.poll();
                minHeap.offer(new Pair<>(i, values[i]));
            }
        }

        // The pairs come back in the heap's internal order, not sorted by value, and there are
        // fewer than k when the array is shorter.
        return new ArrayList<>(minHeap);
    }

    // Get maximum value index from array
    public static int argmax(float[] array) {
        int maxIdx = 0;
        // The array must be non-empty; the strict comparison keeps the first index on ties.
        float maxVal = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > maxVal) {
                maxVal = array[i];
                maxIdx = i;
            }
        }
        return maxIdx;
    }

    public static OnnxTensor createBoolTensor(OrtEnvironment env, boolean value) throws OrtException {
        // ONNX Runtime Java 使用 BOOL 类型创建布尔张量
        long[] shape = {1};
        byte[] data = new byte[1]; // Boolean 用 1 字节存储
        data[0] = value ? (byte)1 : (byte)0;

        ByteBuffer buffer = ByteBuffer.wrap(data);
        return OnnxTensor.createTensor(env, buffer, shape, OnnxJavaType.BOOL);
    }

    public static OnnxTensor createFilledFloatTensor(OrtEnvironment env, float fillValue, long[] shape) throws OrtException {
        // The element count is the product of all dimensions, so [2,3,4] gives 24; it is cast to
        // int, so it must fit in one.
        long size = shape[0]; for (int i = 1; i < shape.length; i++) size *= shape[i];

        FloatBuffer buffer;
        if (fillValue != 0) {
            // 只有在填充值不为0时才需要分配并填充数组
            float[] data = new float[(int) size];
            Arrays.fill(data, fillValue);
            buffer = FloatBuffer.wrap(data);
        } else {
            // 如果填充值为0，ByteBuffer在分配后默认就是清零的，无需手动填充
            buffer = ByteBuffer.allocateDirect((int) (size * 4)).asFloatBuffer();
        }
        return OnnxTensor.createTensor(env, buffer, shape);
    }

    public static OnnxTensor createFilledLongTensor(OrtEnvironment env, long fillValue, long[] shape) {
        long size = shape[0];
        for (int i = 1; i < shape.length; i++) {
            size *= shape[i];
        }

        LongBuffer buffer;
        if (fillValue != 0L) {
            // 只有在填充值不为0时才需要分配数组并填充
            long[] data = new long[(int) size];
            Arrays.fill(data, fillValue);
            buffer = LongBuffer.wrap(data);
        } else {
            // 如果填充值为0，ByteBuffer在分配后默认是清零的，无需手动填充
            buffer = ByteBuffer.allocateDirect((int) (size * 8)).asLongBuffer();
        }
        try {
            return OnnxTensor.createTensor(env, buffer, shape);
        } catch (OrtException e) {
            // The checked OrtException is wrapped, so unlike its siblings this method declares no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    public static OnnxTensor createFloatTensor(OrtEnvironment env, long[] shape, float[] data) throws OrtException {
        FloatBuffer floatBuffer = FloatBuffer.wrap(data);
        return OnnxTensor.createTensor(env, floatBuffer, shape);
    }

    public static OnnxTensor createLongTensorFromInts(OrtEnvironment env, int[] data) throws OrtException {
        long[] converted = new long[data.length];
        for (int i = 0; i < data.length; i++) converted[i] = data[i];
        // The shape is fixed at one row, so {5,6,7} becomes a 1x3 long tensor.
        return OnnxTensor.createTensor(env, LongBuffer.wrap(converted), new long[]{1, data.length});
    }

    public static OnnxTensor createLongTensorWithShape(OrtEnvironment env, int[] data, long[] shape) throws OrtException {
        long[] converted = new long[data.length];
        for (int i = 0; i < data.length; i++) {
            converted[i] = data[i];
        }
        // The product of shape's dimensions must equal data.length.
        return OnnxTensor.createTensor(env, LongBuffer.wrap(converted), shape);
    }

    public static OnnxTensor createLongTensorFrom2D(OrtEnvironment env, int[][] array, long[] shape) throws OrtException {
        // Row width comes from the first row, so every row must have that length and shape must
        // describe the same count.
        long[] flat = new long[array.length * array[0].length];
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                flat[i * array[0].length + j] = array[i][j];
            }
        }
        return OnnxTensor.createTensor(env, LongBuffer.wrap(flat), shape);
    }

    public static OnnxTensor createLongTensorFromList(OrtEnvironment env, List<Integer> list) throws OrtException {
        long[] converted = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            converted[i] = list.get(i);
        }
        // Uses the same [1, n] layout as createLongTensorFromInts; a null list entry fails when it
        // is unboxed.
        return OnnxTensor.createTensor(env, LongBuffer.wrap(converted), new long[]{1, list.size()});
    }

    public static OnnxTensor repeatBatch(OrtEnvironment env, OnnxTensor input, int newBatchSize) throws OrtException {
        long[] srcShape = input.getInfo().getShape(); // [B,1,H,W]
        long[] destShape = srcShape.clone();
        destShape[0] = newBatchSize;

        int channelStride = 1;
        // channelStride is the element count of one batch entry, so [2,1,3,4] gives 12.
        for (int i = 1; i < srcShape.length; i++) channelStride *= srcShape[i];

        FloatBuffer srcBuffer = input.getFloatBuffer();
        srcBuffer.rewind();

        // 直接在堆上分配最终需要的内存
        FloatBuffer destBuffer = FloatBuffer.allocate(newBatchSize * channelStride);

        int originalBatchSize = (int) srcShape[0];
        // 创建一个临时数组用于中转数据，避免在循环中反复创建
        float[] sliceData = new float[channelStride];

        for (int i = 0; i < newBatchSize; i++) {
            // Source entries repeat cyclically: 2 originals with newBatchSize 5 fill entries from
            // sources 0,1,0,1,0, and a smaller newBatchSize keeps only the leading ones.
            int srcOffset = i % originalBatchSize;

            // 从源缓冲区读取一个切片到临时数组
            srcBuffer.position(srcOffset * channelStride);
            srcBuffer.get(sliceData, 0, channelStride);

            // 从临时数组将数据写入目标缓冲区
            destBuffer.position(i * channelStride);
            destBuffer.put(sliceData, 0, channelStride);
        }
        // Returning to position 0 lets createTensor read the buffer from its start.
        destBuffer.rewind();

        return OnnxTensor.createTensor(env, destBuffer, destShape);
    }

    public static OnnxTensor removeBatchIndices(OrtEnvironment env, OnnxTensor input, int[] batchIndicesToRemove, int removeCount) throws OrtException {
        long[] shape = input.getInfo().getShape();
        int originalBatchSize = (int) shape[0];
        // Only the three trailing dimensions are multiplied, so the input must be 4-D.
        int stride = (int) (shape[1] * shape[2] * shape[3]); // [B, 1, H, W]
        // removeCount must equal the number of distinct in-range indices among the first
        // removeCount entries, because dst is sized from it.
        int newBatchSize = originalBatchSize - removeCount;

        long[] newShape = shape.clone();
        newShape[0] = newBatchSize;

        FloatBuffer src = input.getFloatBuffer();
        src.rewind();

        FloatBuffer dst = ByteBuffer
                .allocateDirect(newBatchSize * stride * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // 遍历源缓冲区并跳过移除索引
        for (int b = 0; b < originalBatchSize; b++) {
            // Kept entries are copied in their original order by sequential get and put, so src
            // and dst advance together. With B=4, removing {1,3} keeps entries 0 and 2.
            if (!shouldSkip(b, batchIndicesToRemove, removeCount)) {
                int srcOffset = src.position();
                int dstOffset = dst.position(); // 注意：需在写入前获取位置
                for (int i = 0; i < stride; i++) {
                    dst.put(src.get()); // 自动更新position
                }
            } else {
                src.position(src.position() + stride); // 跳过当前批次
            }
        }
        // flip sets the limit to the written length and the position to 0, so the tensor sees
        // exactly the kept data.
        dst.flip(); // 准备读取

        return OnnxTensor.createTensor(env, dst, newShape);
    }

    // Only the first count entries of indices are checked
    private static boolean shouldSkip(int index, int[] indices, int count) {
        // Linear scan, so the cost for each batch entry grows with count.
        for (int i = 0; i < count; i++) if (indices[i] == index) return true;
        return false;
    }

    public static void softmaxInPlace(float[][][] logits) {
        for (int b = 0; b < logits.length; b++) {
            // 1. 寻找最大值以保证数值稳定性
            float max = Float.NEGATIVE_INFINITY;
            // The vocabulary size comes from the TranslateEngine2 singleton, not the array, so
            // each row needs at least that many entries; any beyond it stay untouched.
            for (int v = 0; v < TranslateEngine2.getInstance().getVocabSize(); v++) {
                if (logits[b][0][v] > max) {
                    max = logits[b][0][v];
                }
            }

            // 2. 计算 e^(x-max) 并求和
            float sumExp = 0.0f;
            for (int v = 0; v < TranslateEngine2.getInstance().getVocabSize(); v++) {
                logits[b][0][v] = MathApprox.fastExp(logits[b][0][v] - max);
                sumExp += logits[b][0][v];
            }

            // 3. 归一化
            final float invSumExp = 1.0f / sumExp;
            for (int v = 0; v < TranslateEngine2.getInstance().getVocabSize(); v++) {
                logits[b][0][v] *= invSumExp;
            }
        }
    }

    public static float[] softmaxDenominators(float[][][] logits) { // 3D
        int batchSize = logits.length;
        float[] denominators = new float[batchSize];
        // Here the vocabulary size comes from the array itself, unlike in softmaxInPlace.
        int vocabSize = logits[0][0].length;

        for (int b = 0; b < batchSize; b++) {
            // 寻找最大值（保持数值稳定性）
            float max = Float.NEGATIVE_INFINITY;
            for (int v = 0; v < vocabSize; v++) {
                if (logits[b][0][v] > max) {
                    max = logits[b][0][v];
                }
            }

            // 计算指数和
            float sumExp = 0.0f;
            for (int v = 0; v < vocabSize; v++) {
                // e^x ≈ (1 + x/256)^256
                float p = ((logits[b][0][v] - max) * (0.0078125f / 2)) + 1.0f;
                // Clamping keeps a negative base from turning positive when squared, so any x-max
                // at or below -256 contributes 0.
                p = Math.max(p, 0.0f);
                // Eight squarings raise p to the 2^8 = 256th power.
                p *= p;
                p *= p;
                p *= p;
                p *= p;
                p *= p;
                p *= p;
                p *= p;
                p *= p;
                // The logits are overwritten with unnormalised weights; callers multiply them by
                // the returned reciprocal to get probabilities.
                logits[b][0][v] = p;
                sumExp += logits[b][0][v];
            }

            // 存储倒数
            denominators[b] = 1.0f / sumExp;
        }
        return denominators;
    }
}
