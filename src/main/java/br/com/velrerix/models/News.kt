package br.com.velrerix.models

class News

class NewsCategory
