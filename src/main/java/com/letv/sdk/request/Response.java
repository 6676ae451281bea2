package com.letv.sdk.request;

import com.letv.sdk.entity.StreamInfo2;

/**
 * Encapsulates a parsed response for delivery.
 * 
 * @param <T>
 *            Parsed type of this response
 */
public class Response<T> {

    /** Parsed data. */
    public final T result;

    /** Stream info for this response. */
    public final StreamInfo2 cacheEntry;


    /**
     * The subclasses set one of these two and fix the other at IGNORE, while the base constructor
     * accepts both.
     */
    public final NetworkResponse.CacheBehavior cacheBehavior;
    public final NetworkResponse.NetworkBehavior networkBehavior;
    
    /**
     * The subclass constructors without a message set the empty string, not null.
     */
    public final String message;
    /**
     * Creates a response.
     */
    public Response(T result, StreamInfo2 cacheEntry,NetworkResponse.CacheBehavior cacheBehavior, NetworkResponse.NetworkBehavior networkBehavior,String message) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.cacheBehavior = cacheBehavior;
        this.networkBehavior = networkBehavior;
        this.message = message;
    }

    /**
     * Response carrying a cache behavior; the network behavior is ignored.
     */
    static class CacheSuccess<T> extends Response<T> {
		/**
		 * The network behavior is always IGNORE, and the message defaults to the empty string.
		 */
		public CacheSuccess(T result, StreamInfo2 cacheEntry, NetworkResponse.CacheBehavior behavior) {
            super(result, cacheEntry, behavior, NetworkResponse.NetworkBehavior.IGNORE,"");
		}

		public CacheSuccess(T result, StreamInfo2 cacheEntry, NetworkResponse.CacheBehavior behavior, String message) {
			super(result, cacheEntry, behavior, NetworkResponse.NetworkBehavior.IGNORE,message);
		}
    }
    
    /**
     * Response carrying a network behavior; the cache behavior is ignored.
     */
    static class NetworkSuccess<T> extends Response<T> {
		/**
		 * The cache behavior is always IGNORE, and the message defaults to the empty string.
		 */
		public NetworkSuccess(T result, StreamInfo2 cacheEntry, NetworkResponse.NetworkBehavior behavior) {
            super(result, cacheEntry, NetworkResponse.CacheBehavior.IGNORE,behavior,"");
		}

		public NetworkSuccess(T result, StreamInfo2 cacheEntry, NetworkResponse.NetworkBehavior behavior, String message) {
			super(result, cacheEntry, NetworkResponse.CacheBehavior.IGNORE,behavior,message);
		}
    }
}
