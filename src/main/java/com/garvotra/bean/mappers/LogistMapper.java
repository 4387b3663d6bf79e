package com.garvotra.bean.mappers;

//物流Bean
public class LogistMapper {
	
}
