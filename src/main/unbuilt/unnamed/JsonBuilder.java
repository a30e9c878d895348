package unnamed;

import org.json.JSONObject;

/**
 * 用于构建Json对象的接口
 */
public interface JsonBuilder {

    /**
     * 构建json对象
     * @return json对象
     */
    JSONObject buildJson(JsonContext context, boolean debug);
    
}
