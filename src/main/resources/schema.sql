-- The CRM tables that the card sync reads and writes (T-SQL).
create table tba_card (
    c_card_id nvarchar(200) not null primary key,
    c_name nvarchar(200),
    c_nicnam nvarchar(200),
    c_conmbl nvarchar(500),
    c_offtel nvarchar(500),
    c_confax nvarchar(500),
    c_gesnam nvarchar(500),
    c_dep nvarchar(500),
    c_condut nvarchar(500),
    c_eml nvarchar(500),
    c_add nvarchar(1000),
    c_pos nvarchar(200),
    c_web nvarchar(500),
    c_create_usr nvarchar(100),
    c_create_time datetime,
    c_modify_time datetime,
    c_write_time datetime,
    c_flg char(1)
);

create table tba_gescod (
    c_gesnum nvarchar(20) not null primary key,
    c_gesnam nvarchar(500),
    c_add nvarchar(1000),
    c_pos nvarchar(200),
    c_web nvarchar(500),
    c_tel nvarchar(500),
    c_stfnum nvarchar(100),
    c_reg nvarchar(100),
    c_gessrc nvarchar(100),
    c_gesprop nvarchar(10),
    c_setgesdat nvarchar(50)
);

create table tba_gesconman (
    c_gesnum nvarchar(20) not null,
    c_connam nvarchar(200),
    c_coneml nvarchar(500),
    c_conmbl nvarchar(500),
    c_contel nvarchar(500),
    c_nicnam nvarchar(200),
    c_confax nvarchar(500),
    c_web nvarchar(500),
    c_condut nvarchar(500),
    c_dep nvarchar(500),
    c_primrk char(1)
);

create table tba_sysopt (
    c_optnam nvarchar(100) not null primary key,
    c_optval nvarchar(500)
);

-- Length of the customer codes made automatically.
insert into tba_sysopt (c_optnam, c_optval) values ('GESCODAUTMAKLEN', '6');

create table tba_usr (
    c_usr_id nvarchar(100) not null primary key,
    c_stf_id nvarchar(100)
);
