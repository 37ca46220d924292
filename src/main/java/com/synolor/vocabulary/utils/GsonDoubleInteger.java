/*
 * Builds a Gson instance whose HashMap deserializer copies each top-level member of a JSON object
 * into the map as its JsonElement, without converting it.
 */
package com.synolor.vocabulary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GsonDoubleInteger {
	
	public static Gson getGson() {
	    GsonBuilder builder = new GsonBuilder();  
	    // 反序列化 HashMap 时保留原始 JsonElement 值
	    JsonDeserializer<HashMap> deserializer = new JsonDeserializer<HashMap>() {  
	        @Override  
	        public HashMap<String, Object> deserialize(JsonElement json,  
	                Type typeOfT, JsonDeserializationContext context)  
	                throws JsonParseException {  
	            // Default Gson turns JSON numbers in an Object-valued map into Double, so 5 reads
	            // back as 5.0. Storing the JsonElement lets callers choose getAsInt or getAsDouble
	            // later, and nested objects and arrays stay as JsonElements too.
	            HashMap<String, Object> map = new HashMap<>();  
	     
	            // getAsJsonObject throws IllegalStateException when the JSON here is not an
	            // object, such as an array or a primitive.
	            JsonObject jsonObject = json.getAsJsonObject();  
	            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();  
	            for (Map.Entry<String, JsonElement> entry : entrySet) {  
	                map.put(entry.getKey(), entry.getValue());  
	            }  
	            return map;  
	        }  
	    };  
	 
	    builder.registerTypeAdapter(HashMap.class, deserializer);  
	    return builder.create();
	}  
	
}
