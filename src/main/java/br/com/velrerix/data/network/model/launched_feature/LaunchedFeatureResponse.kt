package br.com.velrerix.data.network.model.launched_feature

class LaunchedFeatureResponse
