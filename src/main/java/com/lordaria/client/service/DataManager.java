package com.lordaria.client.service;

public interface DataManager {
}
