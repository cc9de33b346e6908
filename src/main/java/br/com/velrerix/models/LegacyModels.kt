package br.com.velrerix.models

// Bodies of the legacy VelreRixApi that no screen reads yet.

class Book

class CheckLiveEvent

class LoginRequest

class LoginResponse

class Note

class NotesResponse

class Notification

class ReadingPlan

class ReadingPlanDaily

class RegisterBasicUserRequest

class ResetPassword

class SubGroup

class WasRead
