package com.example.duia_customerService.network;

/**
 * The CRM gateway's Retrofit service.
 */
public interface CustomerServiceApi {
}
