/*
 * Maps string type keys to ItemProviders and turns item objects into keys. resolveTypeOf reads an
 * item's key from its annotated field. normalizeType and getProvider fall back to
 * UNRECOGNIZED_TYPE for keys with no provider. The hash lookups reverse the String.hashCode values
 * that the adapter uses as RecyclerView view types. The constructor puts in the unrecognized
 * provider, so each lookup has a fallback.
 */
package com.baidu.ks.widget.recyclerview.adapter;

import android.util.ArrayMap;

import com.baidu.ks.config.GlobalConfig;
import com.baidu.ks.network.ItemViewType;

import com.baidu.ks.log.AppLogger;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 类说明 : ItemProvider 的注册池
 */
@SuppressWarnings("WeakerAccess")
public class ItemProviderPool {

    /**
     * Key for null items and for items with no usable annotated field; only registerSingleModel
     * puts a provider under it.
     */
    public static final String SINGLE_MODEL_TYPE = "type_single_model";

    public static final String UNRECOGNIZED_TYPE = "type_unrecognized";
    public static final String ERROR_TYPE = "type_error";
    public static final String EMPTY_TYPE = "type_empty";
    public static final String LOADING_TYPE = "type_loading";

    /**
     * Maps each key to its provider; registering a key again replaces the earlier provider, and
     * one provider may sit under several keys.
     */
    private ArrayMap<String, ItemProvider> providers;


    public ItemProviderPool() {
        providers = new ArrayMap<>();
        // 把未处理的类型放进来
        providers.put(UNRECOGNIZED_TYPE, new UnrecognizedItemProvider());
    }

    public void register(ItemProvider itemProvider) {
        for (String type : itemProvider.types) {
            // Only UNRECOGNIZED_TYPE is refused, and only while GlobalConfig.allowInternalTypes is
            // off; the constructor puts its own entry in directly, past this check.
            if (isUnrecognized(type) && !GlobalConfig.allowInternalTypes) {
                throw new IllegalArgumentException("register an internal type, type must not be " + "TYPE_UNRECOGNIZED");
            }
            providers.put(type, itemProvider);
        }
    }

    /**
     * 判断是否是未识别的类型
     */
    public boolean isUnrecognized(String type) {
        return UNRECOGNIZED_TYPE.equals(type);
    }

    protected void registerSingleModel(ItemProvider provider) {
        providers.put(SINGLE_MODEL_TYPE, provider);
    }

    public ItemProvider getProvider(String type) {
        ItemProvider provider = providers.get(type);
        return provider == null ? getUnrecognizedProvider() : provider;
    }

    public ItemProvider findProviderByHash(int hashCode) {
        // A linear scan over all keys; if two keys share a hash, the first one met in ArrayMap
        // order wins. Example: view type 51 is "3".hashCode(), so it finds the provider under "3".
        for (Map.Entry<String, ItemProvider> item : providers.entrySet()) {
            if (item.getKey().hashCode() == hashCode) {
                return item.getValue();
            }
        }
        return getUnrecognizedProvider();
    }

    public ItemProvider providerFor(Object itemData) {

        String type = resolveTypeOf(itemData);
        return getProvider(type);
    }

    public ItemProvider getUnrecognizedProvider() {
        return providers.get(UNRECOGNIZED_TYPE);
    }

    public int getProviderCount() {
        return providers.size();
    }

    public String typeForHash(int hashCode) {
        for (Map.Entry<String, ItemProvider> item : providers.entrySet()) {
            if (item.getKey().hashCode() == hashCode) {
                return item.getKey();
            }
        }
        return UNRECOGNIZED_TYPE;
    }

    public String normalizeType(String itemType) {
        String result;
        // A key with no provider becomes UNRECOGNIZED_TYPE, which keeps getItemViewType in step
        // with getProvider's fallback.
        if (!providers.containsKey(itemType)) {
            result = UNRECOGNIZED_TYPE;
        } else {
            result = itemType;
        }
        return result;
    }

    public String typeKeyOf(Object itemData) {
        String type = resolveTypeOf(itemData);
        return normalizeType(type);
    }

    /**
     * 根据带 ItemViewType 注解的字段解析 item 的类型
     *
     */
    public static String resolveTypeOf(Object itemData) {
        if (itemData == null) {
            return SINGLE_MODEL_TYPE;
        }
        String result = SINGLE_MODEL_TYPE;
        // getFields returns public fields only, inherited ones included, so an annotated
        // non-public field is never seen.
        Field[] fields = itemData.getClass().getFields();
        try {
            if (fields != null && fields.length != 0) {
                for (Field field : fields) {
                    ItemViewType itemType = field.getAnnotation(ItemViewType.class);
                    if (itemType != null) { //找到annotation
                        // The first annotated int or String field wins; an annotated field of
                        // another type is skipped and the scan goes on. A String field holding
                        // null gives the key "null".
                        if (field.getType() == int.class) {
                            result = "" + field.getInt(itemData);
                            break;
                        } else if (field.getType() == String.class) {
                            result = String.valueOf(field.get(itemData));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // result is only changed after a successful read, so a reflection failure is logged
            // and the key stays SINGLE_MODEL_TYPE.
            AppLogger.e("ItemProviderPool", "parse type catch exception :" + e.getMessage());
        }
        return result;
    }
}
