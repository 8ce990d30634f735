package com.jh.liveinterface.dto;

import com.jh.liveinterface.businterface.LiveKeysDTO;

/**
 * A live key as the server answers it; the same thing as LiveKeysDTO.
 */
public class ResLiveKeysDto extends LiveKeysDTO {
}
